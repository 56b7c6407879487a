/*
 * Builds a five-node graph once per test, runs SolvUniversalRPQ through solve, and compares the
 * solutions as one sorted, space-joined string, so the order getSolutions returns them in never
 * matters. Each test varies one input (how the start is given, the end, the path expression, the
 * symbol forms, bindings, duplicates and printing), and malformed expressions are expected to
 * throw IllegalArgumentException.
 */
package Automate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import FindPathsProjections.MultiGraph;
import FindPathsProjections.VarImage;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

public class SolvUniversalRPQTest
{
	private MultiGraph G= new MultiGraph();    // a=0 -p-> b=1 -q-> c=2 -p-> a, a -r-> d=3, b -p-> e=4

	/**
	 * Node ids follow first appearance in these calls, so reordering them changes the indices
	 * every expected string relies on.
	 */
	public SolvUniversalRPQTest()
	{
		G.addEdge("a", "p", "b");
		G.addEdge("b", "q", "c");
		G.addEdge("c", "p", "a");
		G.addEdge("a", "r", "d");
		G.addEdge("b", "p", "e");
	}

	// the solutions, sorted, as start>end{var=image@index ...}
	private String solve(String X, int node, String E, String Y, Vector lambda)
	{
		Vector solutions= new SolvUniversalRPQ(X, node, E, Y, lambda, G).getSolutions();
		String[] s= new String[solutions.size()];
		for(int i=0; i<s.length; i++)
		{
			PathSolution ps=(PathSolution)solutions.get(i);
			String b="";
			for(int j=0; j<ps.getLambda().size(); j++)
			{
				VarImage vi=(VarImage)ps.getLambda().get(j);
				b+=(j>0 ? " " : "")+vi.getVar()+"="+vi.getImage()+"@"+vi.getIndex();
			}
			// For example, start a, end b and binding ?x to a at node 0 give 0>1{?x=a@0}.
			s[i]=ps.getStartPoint()+">"+ps.getEndPoint()+"{"+b+"}";
		}
		Arrays.sort(s);
		return String.join(" ", s);
	}

	private String solve(String X, int node, String E, String Y)
	{
		return solve(X, node, E, Y, new Vector());
	}

	@Test
	public void startFromNodeIndex()
	{
		// b -q-> c -p-> a, so the expected end is node 0.
		assertEquals("1>0{}", solve("unused", 1, "q.p", "a"));
	}

	@Test
	public void startFromLabel()
	{
		assertEquals("0>2{}", solve("a", -1, "p.q", "c"));
		assertEquals("", solve("z", -1, "p", "?y"));
	}

	@Test
	public void startFromFreeVariable()
	{
		// Every node with an outgoing p edge is a start: a to b, b to e and c to a, each binding
		// ?x to its start label and index.
		assertEquals("0>1{?x=a@0} 1>4{?x=b@1} 2>0{?x=c@2}", solve("?x", -1, "p", "?y"));
	}

	@Test
	public void startFromBoundVariable()
	{
		Vector lambda= new Vector();
		lambda.add(new VarImage("$x", "b", 1));
		assertEquals("1>4{$x=b@1}", solve("$x", -1, "p", "_y", lambda));
	}

	@Test
	public void endPoint()
	{
		Vector lambda= new Vector();
		lambda.add(new VarImage("?y", "e", 4));
		// From a, p.(q|p) reaches c and e; the binding of ?y to e keeps only node 4.
		assertEquals("0>4{?y=e@4}", solve("a", -1, "p.(q|p)", "?y", lambda));
		lambda.set(0, new VarImage("?y", "a", 0));
		assertEquals("0>0{?y=a@0}", solve("a", -1, "p*", "?y", lambda));
		assertEquals("", solve("a", -1, "p.q", ""));
		assertEquals("", solve("a", -1, "p*", ""));
	}

	@Test
	public void pathExpressions()
	{
		assertEquals("0>2{} 0>3{}", solve("a", -1, "p.q|r", "?y"));
		assertEquals("0>2{}", solve("a", -1, "p.(q|r)", "?y"));
		// The star also matches the empty path, hence 0>0; d is never reached because only r leads
		// there.
		assertEquals("0>0{} 0>1{} 0>2{} 0>4{}", solve("a", -1, "(p|q)*", "?y"));
		assertEquals("0>0{} 0>1{} 0>4{}", solve("a", -1, "(p*)*", "?y"));
		assertEquals("0>1{} 0>4{}", solve("a", -1, "p+", "?y"));
		assertEquals("0>2{}", solve("a", -1, "( p . q )+", "?y"));
	}

	@Test
	public void malformedExpressions()
	{
		String[] bad= {"", "p..q", "(p", "p)", "p q"};
		for(int i=0; i<bad.length; i++)
		{
			try
			{
				solve("a", -1, bad[i], "?y");
				fail(bad[i]);
			}
			catch(IllegalArgumentException e)
			{
			}
		}
	}

	@Test
	public void symbols()
	{
		assertEquals("0>3{}", solve("a", -1, "!p", "?y"));
		assertEquals("0>2{} 0>4{}", solve("a", -1, "#.#", "?y"));
		assertEquals("0>4{$v=p@1}", solve("a", -1, "$v.$v", "?y"));
		assertEquals("0>2{?p=p@1}", solve("a", -1, "?p.q", "?y"));
	}

	@Test
	public void bindingsOfTheSolutionsOwnPath()
	{
		// The index in each binding is the node the edge leads to: b -q-> c gives q@2 and b -p-> e
		// gives p@4.
		assertEquals("0>1{} 0>2{?z=q@2} 0>4{?z=p@4}", solve("a", -1, "p.?z*", "?w"));
		assertEquals("0>1{}", solve("a", -1, "p.?y*", "?y"));
	}

	@Test
	public void noDuplicatesAndPrint()
	{
		SolvUniversalRPQ rpq= new SolvUniversalRPQ("a", -1, "(p.q.p)*", "a", new Vector(), G);
		// The cycle a, b, c, a and the empty path end at the same node with the same bindings, and
		// one solution is expected.
		assertEquals(1, rpq.getSolutions().size());
		Vector lambda= new Vector();
		lambda.add(new VarImage("?x", "a", 0));
		lambda.add(new VarImage("?y", "b", 1));
		ByteArrayOutputStream out= new ByteArrayOutputStream();
		PrintStream old=System.out;
		System.setOut(new PrintStream(out));
		rpq.print(lambda);
		System.setOut(old);
		// The \r characters are removed so the check holds whatever the line separator is.
		assertEquals("(?x,a),\n(?y,b),\n", out.toString().replace("\r", ""));
	}
}
