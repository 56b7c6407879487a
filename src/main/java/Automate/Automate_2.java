package Automate;

import java.util.Vector;

/**
 * The automaton of a path expression, with no empty transitions (the position automaton):
 * state 0 is the start and state i (1..n) stands for the i-th symbol occurrence of the
 * expression. Each transition goes into the state of a symbol occurrence and reads that symbol.
 * Syntax: a symbol is a run of characters other than . | * + ( ) and white space; A.B is a
 * sequence, A|B an alternative, A* zero or more, A+ one or more, parentheses group.
 */
public class Automate_2
{
	private String E;    //the path expression

	private int pos;    //the next character of E to read

	private Vector symbols;    //the symbol of state i is at i-1

	private Vector follow;    //for each state, the states that may come next (Integer)

	private boolean[] finals;    //the final states

	private Vector[] AftU;    //for each state, the indices of its outgoing transitions

	private Vector transitions;

	// a parsed part of the expression: can it match the empty path, its first and last states
	private class Part
	{
		boolean empty;
		Vector first= new Vector<Integer>();
		Vector last= new Vector<Integer>();
	}

	public Automate_2(String E)
	{
		this.E=E;
		symbols= new Vector<String>();
		follow= new Vector<Vector>();
		// Slot 0 holds the start state's follow set, which is filled in once the whole expression
		// has been parsed.
		follow.add(null);
		Part part=expression();
		// Anything left over is an error, for example the q in "p q" or the ')' in "p)".
		if(next()!=0)
			throw new IllegalArgumentException("unexpected '"+E.charAt(pos)+"' in "+E);
		// From the start the automaton may enter any first state of the whole expression.
		follow.set(0, part.first);

		finals= new boolean[getMaxStates()];
		// The start state is final only when the expression matches the empty path, as p* does.
		finals[0]=part.empty;
		for(int i=0; i<part.last.size(); i++)
			finals[(Integer)part.last.get(i)]=true;

		transitions= new Vector<Transition>();
		AftU= new Vector[getMaxStates()];
		// Example: "p.q*" gives state 1=p and state 2=q, with follow(0)={1}, follow(1)={2} and
		// follow(2)={2}, and finals 1 and 2. Transitions are numbered in state order: 0=(p,1),
		// 1=(q,2), 2=(q,2).
		for(int i=0; i<getMaxStates(); i++)
		{
			AftU[i]= new Vector<Integer>();
			Vector next=(Vector)follow.get(i);
			for(int j=0; j<next.size(); j++)
			{
				int to=(Integer)next.get(j);
				AftU[i].add(transitions.size());
				transitions.add(new Transition((String)symbols.get(to-1), to));
			}
		}
	}

	// expression := sequence ('|' sequence)*
	private Part expression()
	{
		Part p=sequence();
		while(next()=='|')
		{
			pos++;
			Part q=sequence();
			// An alternative takes the union: either side may be empty, start or end the path.
			p.empty=p.empty||q.empty;
			p.first.addAll(q.first);
			p.last.addAll(q.last);
		}
		return p;
	}

	// sequence := factor ('.' factor)*
	private Part sequence()
	{
		Part p=factor();
		while(next()=='.')
		{
			pos++;
			Part q=factor();
			// Every last state of the left part may be followed by every first state of the right
			// part.
			link(p.last, q.first);
			// If the left part can be empty, the path may start inside the right part.
			if(p.empty)
				p.first.addAll(q.first);
			// The left part's last states stay final only when the right part can be empty.
			if(!q.empty)
				p.last.clear();
			p.last.addAll(q.last);
			p.empty=p.empty&&q.empty;
		}
		return p;
	}

	// factor := atom ('*' | '+')*
	private Part factor()
	{
		Part p=atom();
		while(next()=='*'||next()=='+')
		{
			// Looping from the last states back to the first makes the repetition. '+' stops here,
			// and '*' also allows the empty path.
			link(p.last, p.first);
			if(E.charAt(pos)=='*')
				p.empty=true;
			pos++;
		}
		return p;
	}

	// atom := symbol | '(' expression ')'
	private Part atom()
	{
		if(next()=='(')
		{
			pos++;
			Part p=expression();
			if(next()!=')')
				throw new IllegalArgumentException("missing ')' in "+E);
			pos++;
			return p;
		}
		int start=pos;
		while(pos<E.length() && ".|*+()".indexOf(E.charAt(pos))<0 && !Character.isWhitespace(E.charAt(pos)))
			pos++;
		// Nothing was read, for example in "", "p..q" or "()".
		if(pos==start)
			throw new IllegalArgumentException("a symbol is missing at "+start+" in "+E);
		symbols.add(E.substring(start, pos));
		follow.add(new Vector<Integer>());
		Part p= new Part();
		// The new state's number equals the symbol count so far, so state i reads
		// symbols.get(i-1).
		p.first.add(symbols.size());
		p.last.add(symbols.size());
		return p;
	}

	// skip white space and return the next character, or 0 at the end
	private char next()
	{
		while(pos<E.length() && Character.isWhitespace(E.charAt(pos)))
			pos++;
		return pos<E.length() ? E.charAt(pos) : 0;
	}

	// each state in from may be followed by each state in to
	private void link(Vector from, Vector to)
	{
		for(int i=0; i<from.size(); i++)
		{
			Vector next=(Vector)follow.get((Integer)from.get(i));
			for(int j=0; j<to.size(); j++)
				if(!next.contains(to.get(j)))
					next.add(to.get(j));
		}
	}

	public int getStartState()
	{
		return 0;
	}

	public boolean finalState(int state)
	{
		return finals[state];
	}

	public int getMaxStates()
	{
		return symbols.size()+1;
	}

	public int getMaxConcepts()
	{
		return symbols.size();
	}

	public Vector[] getAftU()
	{
		return AftU;
	}

	public Transition TransitionAt(int index)
	{
		return (Transition)transitions.get(index);
	}

	/**
	 * s from index from on
	 */
	public String copy(String s, int from)
	{
		return s.substring(from);
	}
}
