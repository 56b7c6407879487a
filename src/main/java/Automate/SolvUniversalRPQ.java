package Automate;

import FindPathsProjections.Edge;
import FindPathsProjections.MultiGraph;
import FindPathsProjections.Node;
import FindPathsProjections.VarImage;

import java.util.Vector;

/**
 * Answers a regular path query by walking the MultiGraph and the automaton built from the
 * expression at the same time. Each search state is a Triple (graph node id, automaton state,
 * variable bindings). The matches are kept in solutions as PathSolution entries.
 */
public class SolvUniversalRPQ
{
		
	private Vector R ;    //contains all visited nodes and states : (subject, (state,lambda))

	private Vector W ;    //contains nodes and sates needed to be visited in the next iteration

	private Vector E ;    //for the next iteration E has to be renews and R also

	private Automate_2 A ;   //automata

	private int maxStates;   //the maximum number of states of the automata

	private int maxConcepts;  //the maximum  number of concepts in the query

	private MultiGraph G ;       // the MultiGraph to read

	private Vector[] AftU ;      //for each state in the automata, contains all outgoing transitions of this state

	private Vector solutions ;      //contains all solutions (startPoint,endPoint,lambda) starts from a given Node

	private Integer[][] AU ;	   //the U part of the equation to find solution

    private Vector markVector;   //contians all nodes having been visited once for the same variable

    private Vector tempLambda ;    //contains the node and the label corresponding to a variable in this expression

    private PathSolution pathS;   //contains the result of each iteration (startPoint,endPoint,lambda)
    
    private String GraphG;
    private int finalState;

	/**
	 * A non-negative node value is taken as a graph node index to start from. Otherwise the start
	 * point comes from X.
	 */
	public SolvUniversalRPQ(String X, int node, String E , String Y, Vector lambda, MultiGraph G1)	
	{
		initialization(E, G1);
		
	
		if(node>=0)
			startFindPaths2( node, E ,Y,lambda);
		else
		    startFindPaths(node, X,E ,Y,lambda);
	}
	
	public void startFindPaths(int n, String X, String E , String Y, Vector globalLambda)
	{
		solutions = new Vector<Triple>();
		pathS= new PathSolution();

		int s0 = A.getStartState() ;
		// Names starting with "?", "$" or "_" are variables, and X must be non-empty.
		if(X.charAt(0)=='?' ||X.charAt(0)=='$'||X.charAt(0)=='_')
		{
			int location=hasImage(globalLambda,X) ;//X has an image
			// If X is already bound, the search runs only from that node's index. Otherwise every
			// node is tried as a start.
			if(location>=0)//X has an image so run the query with this image as  a startpoint
			{
				VarImage vi=(VarImage)globalLambda.get(location);
				find(vi.getIndex(), vi.getIndex(),  s0,globalLambda,Y);
			}
			else
			{
			
			// the startPoint is a variable X=?x0 ; $x0 ; _x0
			for(int k=0; k<G.getNodes().size();k++)  // a loop on all the nodes of the MultiGraph
			{
				// Each candidate start gets its own copy of the bindings, with X bound to that
				// node's label and index.
				Vector tlambda =new  Vector<VarImage>(globalLambda);
				Node node=G.getNode(k);
				VarImage vi=new VarImage(X,node.getLabel(),k);
				tlambda.add(vi);
				find(k, k,  s0,tlambda,Y);
			}
			}
		}
		
		else
		{ //X is a string
			Node node1=new Node(X); //search the startPoint in the MultiGraph
			// The start point is whatever index G.contain returns for a node with this label;
			// a label that no node carries (-1) has no path.
			int index=G.contain(node1) ;
			if(index>=0)
				find(index, index,  s0,globalLambda,Y);
		}

		}
	
	public void startFindPaths2(int node, String E , String Y, Vector globalLambda)
	{
		solutions = new Vector<Triple>();
		pathS= new PathSolution();

		int s0 = A.getStartState() ;
		find(node, node, s0,globalLambda,Y);
	}

	public void find(int v0, int v, int s0,Vector gLambda,String Y)
	{
		R = new Vector<Triple>();
		W = new Vector<Triple>();
		Node node = G.getNode(v0) ;	
		int transIndex;
		Edge edge;
		int s;
		Transition tran;

		Vector edges= node.getEdges();

		// add all nodes outgoing from the start point, with respect to label of the arc and the first transition
		//find all nodes outgoing from v0 with configuration of the starting state; condition is that constraints must match.
		for (int counter = 0; counter < edges.size(); counter++)  
		{ // for the edges of the first Vertex of the Multigraph
			edge=(Edge) edges.get(counter);
		
			v= edge.getNode(1).getId();
			for(int i=0 ;i<AftU[s0].size() ;i++)
			{
				transIndex=AU[s0][i];
				tran =A.TransitionAt(transIndex);

				// This is a copy because matchAndMerge may add a binding. Without the copy, one
				// transition's binding would leak into the others.
				Vector tempLambda =new  Vector<VarImage>(gLambda);   //gLambda: global lambda	
				if(matchAndMerge(tran.getSymbolState(), edge.getLabel(),  tempLambda,  v ))	
					W.add(new Triple(edge.getNode(1).getId(), tran.gettoState(),tempLambda ));
			}

		}
		//W contains all nodes reached at the initial conditions
		E=new Vector<Triple>();
		int first=0 ;

		// W works as a queue that only grows. Entries are never removed, and first marks the next
		// one to expand, so the loop stops once first reaches W's size.
		while(exists(W,first))	   // contains (Snode id in multiGraph,state,lamda)
		{		        
			R.add(W.get(first))	;    
			Triple triple =(Triple) W.get(first);
			v=triple.getSubject();                 //node they visited
			s=triple.getPredicate();               //state they reached
			Vector theta =triple.getobject();     //variable bindings
			Vector theta2= theta;
			node = G.getNode(v); //node they visited
			edges=node.getEdges() ;
			//find all nodes outgoing from v with configuration of the state "s"
			for (int counter = 0; counter < edges.size(); counter++)  
			{ // for the edges of node v
				edge=(Edge) edges.get(counter);

				int v1= edge.getNode(1).getId();
				for(int i=0 ;i<AftU[s].size() ;i++)
				{
					transIndex=AU[s][i];
					tran =A.TransitionAt(transIndex);

					int s1=tran.gettoState();//state they reached
					// Each transition starts from the bindings of the triple being expanded, not
					// from those left by an earlier transition.
					theta2= new Vector<VarImage>(theta);

					// A configuration is queued only when the same node, state and bindings have
					// not already been expanded into R. Two visits to one node with different
					// bindings therefore stay distinct.
					if(matchAndMerge(tran.getSymbolState(), edge.getLabel(),  theta2,  v1 )&& !contain( R, v1, s1,theta2))	
						W.add(new Triple(v1, s1, theta2 ));
						//vector theta2 : contains all values corresponding to all variables: X,Y...
				}	
			}
			theta2= theta;	// the end-point check uses the bindings of the triple being expanded
			
			// An empty Y places no constraint on the end node, and no solutions are recorded from
			// this loop.
			if(Y.length()!=0)
			{
				// do the same test on if I'am in a final state or not
				if(Y.charAt(0)=='?' ||Y.charAt(0)=='$'||Y.charAt(0)=='_')  //if Y is a variable
				{
					int location = hasImage(theta2,Y);
					if (location>=0) //Y has an image so checks if it matches with the node visited
					{
						VarImage vi=(VarImage) theta2.get(location);
						// A bound Y accepts an end node only when that node's label equals Y's
						// image.
						if(A.finalState(s)&& vi.getImage().equals(G.getNode(v).getLabel()) ) 
						{//add to solutions
							pathS.setStartPoint(v0); //startnode
							pathS.setEndtPoint(v); //stopped node
							pathS.setLambda(theta2);
							if(!contains(solutions, pathS))
								solutions.add(pathS);
							// The stored PathSolution is kept by reference, so a new object is
							// needed before the next one is filled in.
							pathS= new PathSolution();
						}
						
					}
					else 
					{
							if(A.finalState(s))
						{
								pathS.setStartPoint(v0); //startnode
								pathS.setEndtPoint(v); //stopped node
								pathS.setLambda(theta2);
								if(!contains(solutions, pathS))
									solutions.add(pathS);
								pathS= new PathSolution();
						}
					}
						
				}
				
				else //Y is a String
				{
					if(A.finalState(s) && Y.equals(G.getNode(v).getLabel()) )
						{//	add to solutions
							pathS.setStartPoint(v0); //startnode
							pathS.setEndtPoint(v); //stopped node
							pathS.setLambda(theta2);
							if(!contains(solutions, pathS))
					    		solutions.add(pathS);
							pathS= new PathSolution();
						}
				}
			}

			first++;	

		}

			// If the start state is already final, the empty path also counts, giving a solution
			// whose start and end are both v0. As in the loop, an empty Y records none.
			if(A.finalState(s0) && Y.length()!=0) 
			{   

//				add the initial node to the solutions
				Vector tempLambda =new  Vector<VarImage>(gLambda);
				addToSolution(v0,tempLambda,Y);

			}

		
}

	/**
	 * Y must be non-empty here, because its first character decides whether it is a variable.
	 */
	public void addToSolution(int v,Vector theta2,String Y)
	{
		if(Y.charAt(0)=='?' ||Y.charAt(0)=='$'||Y.charAt(0)=='_')  //Y is a variable
		{
			int location= hasImage(theta2,Y);
			if (location>=0) //Y has an image so stop the query if there is no matching with the node
			{
				VarImage vi=(VarImage) theta2.get(location);
						if(vi.getImage().equals(G.getNode(v).getLabel()))  //node label true
						{
							pathS.setStartPoint(v); //startnode
							pathS.setEndtPoint(v); //stopped node
							pathS.setLambda(theta2);
							if(!contains(solutions, pathS))
								solutions.add(pathS);
							pathS= new PathSolution();
						}
						
					}
				else
				{
					pathS.setStartPoint(v); //startnode
					pathS.setEndtPoint(v);
					pathS.setLambda(theta2);
					if(!contains(solutions, pathS))
						solutions.add(pathS);
					pathS= new PathSolution();
				}
		}
		else   //Y is a String
		{
			if(Y.equals(G.getNode(v).getLabel()) )
		     {
			    pathS.setStartPoint(v); //startnode
			    pathS.setEndtPoint(v);
			    pathS.setLambda(theta2);
			    if(!contains(solutions, pathS))
				    solutions.add(pathS);
			  pathS= new PathSolution();
		     }
		}
	}

	/**
	 * An entry counts as a duplicate when both endpoints are equal and its bindings contain every
	 * binding of the candidate. Order and extra bindings are ignored.
	 */
	public boolean contains(Vector solutions, PathSolution solution)
	{
		boolean found=false;
	    PathSolution ps;
	    for(int i=0; i<solutions.size()&&!found;i++){
	    	ps=(PathSolution) solutions.get(i);
	    	if(ps.getEndPoint()==solution.getEndPoint() 
	    	   && ps.getStartPoint()==solution.getStartPoint() 
	    	   && ps.getLambda().containsAll(solution.getLambda()))
	    		found=true;
	    }
	   
		return found;
	}



	/**
	 * Bindings are compared with Vector.equals, so the order of the bindings matters.
	 */
	public boolean contain(Vector R,int s,int p,Vector theta) //contains a triple and return true otherwise return false
	{
		boolean found=false;



		for(int i=0; !found &&i<R.size();i++){


			Triple triple=(Triple) R.get(i);
			if(triple.getSubject()==s && triple.getPredicate()==p && triple.getobject().equals(theta))
			{
				found=true;
			}


		}

		return found;

	}

	public boolean exists(Vector v, int first)
	{
		// This is true while entries at or after first remain unexpanded.
		boolean isNotEmpty=true;
		int end=v.size();
		if(end-first>0)
			isNotEmpty=true;
		else
			isNotEmpty=false;
		return isNotEmpty;
	}

	public boolean variable(String str)
	{
		if( str.charAt(0)=='?' || str.charAt(0)=='$'||str.charAt(0)=='_')//variable
			return true;
			else
				return false;
	}

	public void print(Vector theta)
	{ 
		for(int i=0; i<theta.size();i++)
		{
			VarImage vi=(VarImage) theta.get(i);
			System.out.println("("+vi.getVar()+","+vi.getImage()+"),");
		}
	}

	/**
	 * This call extends gLambda when a variable gets its first binding, so callers pass a fresh
	 * copy for each transition tried. A variable symbol binds to the edge label and target node,
	 * or must equal its existing image. A symbol starting with "!" matches any label except the
	 * rest of the symbol. A symbol starting with "#" matches any label, and anything else must
	 * equal the label exactly.
	 */
	public boolean matchAndMerge(String symbol,String predicate,Vector gLambda,int v)
	{
		boolean matchResult=false;

		int location = hasImage(gLambda,symbol) ;
		//it is a variable
		if(variable(symbol))
		{
			if(location<0)//variable has no image in theta so create addImage
			{
				VarImage vi= new VarImage(symbol, predicate,v);
				gLambda.add(vi);
				matchResult=true;
			}
			else if(InVarImage(gLambda,symbol,predicate))
			{
				matchResult=true;
			}

		}
		//it is not a variable then checks for the '!' and the '#'
		else if(symbol.charAt(0)=='!')
		{
			String str=A.copy(symbol, 1);

			if(!str.equals(predicate))
				matchResult=true;

		}
		else if(symbol.charAt(0)=='#')
		{
			matchResult=true;
		}
		else if(predicate.equals(symbol))
			matchResult=true;
		else
			matchResult=false;
		return matchResult;
	}


	public boolean InVarImage(Vector v,String var,String str)
	{
		boolean found=false;
		for(int i=0; i<v.size()&&!found; i++)

		{
			VarImage vi= (VarImage) v.get(i);
			if(var.equals(vi.getVar())&& str.equals(vi.getImage()))
			{
				found=true;
			}
		}
		return found;
	}

	/**
	* Check if a query Variable has an image and return its index or -1
	*/
	public int hasImage(Vector v ,String var)
	{
		boolean found =false;
		int location = -1;
		for(int i=0; i<v.size()&&!found; i++)

		{
			VarImage vi= (VarImage) v.get(i);
			if(var.equals(vi.getVar()))
			{
				found=true;
				location= i;
			}
		}
		return location;
	}
	
	public void initialization(String E,MultiGraph G1)
	{ 
		// initialize an automate corresponding to the expression E 
        A=new Automate_2( E);
        maxStates = A.getMaxStates();
        maxConcepts= A.getMaxConcepts(); 
        G=G1;  
        AftU = new Vector[maxStates];
        initialize(AftU);
        AftU= A.getAftU();
        copyto();
        markVector = new Vector<Integer>();
        tempLambda = new Vector<VarImage>();
        
	}
    
	/**
	 * initialize a table of vectors
	 */
	public void initialize(Vector[] v)
	{ 
		for(int i=0; i<maxStates;i++)
		{ 
			v[i]= new Vector();
		}
	}

	
	//convert a table of vector to a table of Integer[]
	public void copyto()
	{ 
		// Each row holds at most maxConcepts transition indices. copyInto throws
		// IndexOutOfBoundsException if a state has more outgoing transitions than that, and unused
		// cells stay null.
		AU= new Integer[maxStates][maxConcepts];
		for (int i=0; i<maxStates;i++)
		{ 
			AftU[i].copyInto(AU[i]);
		}
	}
	
	/**
	 * 
	 * @return Solutions Paths
	 */
	public Vector getSolutions(){
		return solutions;
	}

}
