package Automate;

import java.util.Vector;

/**
 * A solution: the start node index, the end node index and the variable bindings (VarImage).
 */
public class PathSolution
{
	private int startPoint;

	private int endPoint;

	/**
	 * setLambda keeps the Vector it is given rather than a copy, so later changes to that Vector
	 * show here.
	 */
	private Vector lambda;

	public void setStartPoint(int startPoint)
	{
		this.startPoint=startPoint;
	}

	public void setEndtPoint(int endPoint)
	{
		this.endPoint=endPoint;
	}

	public void setLambda(Vector lambda)
	{
		this.lambda=lambda;
	}

	public int getStartPoint()
	{
		return startPoint;
	}

	public int getEndPoint()
	{
		return endPoint;
	}

	public Vector getLambda()
	{
		return lambda;
	}
}
