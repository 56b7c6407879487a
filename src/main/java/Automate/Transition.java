package Automate;

/**
 * A transition of the automaton: the symbol it reads and the state it goes to.
 */
public class Transition
{
	private String symbolState;

	/**
	 * Automate_2 only creates transitions into symbol states, numbered 1 or more, never into the
	 * start state 0.
	 */
	private int toState;

	public Transition(String symbolState, int toState)
	{
		this.symbolState=symbolState;
		this.toState=toState;
	}

	public String getSymbolState()
	{
		return symbolState;
	}

	public int gettoState()
	{
		return toState;
	}
}
