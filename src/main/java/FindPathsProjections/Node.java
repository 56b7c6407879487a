package FindPathsProjections;

import java.util.Vector;

/**
 * A node of the MultiGraph: its label, its index in the graph's node list and its outgoing edges.
 */
public class Node
{
	private String label;

	/**
	 * This is package-private, so only FindPathsProjections code sets it. A node never added to a
	 * graph keeps 0.
	 */
	int id;    //index in the node list of the graph, set by MultiGraph

	/**
	 * getEdges returns this list itself, and addEdge appends to it.
	 */
	private Vector edges;    //outgoing edges

	public Node(String label)
	{
		this.label=label;
		edges= new Vector<Edge>();
	}

	public String getLabel()
	{
		return label;
	}

	public int getId()
	{
		return id;
	}

	public Vector getEdges()
	{
		return edges;
	}
}
