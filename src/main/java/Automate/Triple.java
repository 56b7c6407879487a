package Automate;

import java.util.Vector;

/**
 * A search state: (graph node id, automaton state, variable bindings).
 */
public class Triple
{
	private int subject;

	/**
	 * By the order of the class comment, subject holds the node id, predicate the automaton state
	 * and object the bindings.
	 */
	private int predicate;

	private Vector object;

	public Triple(int subject, int predicate, Vector object)
	{
		this.subject=subject;
		this.predicate=predicate;
		this.object=object;
	}

	public int getSubject()
	{
		return subject;
	}

	public int getPredicate()
	{
		return predicate;
	}

	public Vector getobject()
	{
		return object;
	}
}
