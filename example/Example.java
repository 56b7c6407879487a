import Automate.PathSolution;
import Automate.SolvUniversalRPQ;
import FindPathsProjections.MultiGraph;

import java.util.Vector;

/**
 * Builds a small graph and prints the paths p.q* from every node, binding the start to ?x.
 */
public class Example
{
	public static void main(String[] args)
	{
		MultiGraph G= new MultiGraph();
		G.addEdge("a", "p", "b");
		G.addEdge("b", "q", "c");
		G.addEdge("c", "p", "a");
		G.addEdge("a", "r", "d");
		G.addEdge("b", "p", "e");

		// With -1 no node index is given, so the start comes from "?x"; the empty Vector means no
		// bindings yet.
		SolvUniversalRPQ rpq= new SolvUniversalRPQ("?x", -1, "p.q*", "?y", new Vector(), G);
		Vector solutions=rpq.getSolutions();
		for(int i=0; i<solutions.size(); i++)
		{
			PathSolution ps=(PathSolution)solutions.get(i);
			// Start and end points are node indices, so getNode maps them back to labels.
			System.out.println(G.getNode(ps.getStartPoint()).getLabel()+" -> "+G.getNode(ps.getEndPoint()).getLabel());
			rpq.print(ps.getLambda());
		}
	}
}
