package FindPathsProjections;

import java.util.Vector;

/**
 * A labelled multigraph: one node per label, any number of edges between two nodes.
 */
public class MultiGraph
{
	private Vector nodes= new Vector<Node>();    //a node's id is its index here

	public Vector getNodes()
	{
		return nodes;
	}

	public Node getNode(int index)
	{
		return (Node) nodes.get(index);
	}

	/**
	 * Return the index of the node with n's label, or -1
	 */
	public int contain(Node n)
	{
		// Lookup is a linear search by label, so each label has one node and every addEdge costs
		// time in proportion to the node count.
		for(int i=0; i<nodes.size(); i++)
		{
			if(getNode(i).getLabel().equals(n.getLabel()))
				return i;
		}
		return -1;
	}

	/**
	 * Add the edge subject -predicate-> object, adding the end nodes not yet in the graph
	 */
	public void addEdge(String subject, String predicate, String object)
	{
		Node s=find(subject);
		Node o=find(object);
		// The edge is stored only at its source, so walks follow edge direction. Adding the same
		// edge twice keeps both.
		s.getEdges().add(new Edge(s, predicate, o));
	}

	// the node with this label, appended to the node list when there is none
	private Node find(String label)
	{
		// A temporary node is built only to compare labels. It is kept only when the label is new.
		Node node=new Node(label);
		int index=contain(node);
		if(index>=0)
			return getNode(index);
		// The id is set to the size before appending, so it equals the node's index in nodes.
		node.id=nodes.size();
		nodes.add(node);
		return node;
	}
}
