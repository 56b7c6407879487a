package FindPathsProjections;

/**
 * An edge of the MultiGraph: node 0 is its source, node 1 its target, and its label the predicate.
 */
public class Edge
{
	private Node[] nodes;

	private String label;

	public Edge(Node source, String label, Node target)
	{
		// Index 0 is the source and 1 the target. Any other index throws in getNode.
		nodes= new Node[] {source, target};
		this.label=label;
	}

	public Node getNode(int i)
	{
		return nodes[i];
	}

	public String getLabel()
	{
		return label;
	}
}
