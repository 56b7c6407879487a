package FindPathsProjections;

/**
 * A binding: a variable, its image (a label) and the index of the node it was bound at.
 */
public class VarImage
{
	private String var;

	private String image;

	private int index;

	public VarImage(String var, String image, int index)
	{
		this.var=var;
		this.image=image;
		this.index=index;
	}

	public String getVar()
	{
		return var;
	}

	public String getImage()
	{
		return image;
	}

	public int getIndex()
	{
		return index;
	}

	// bindings are compared by value, so that Vector.equals and containsAll find the same binding
	public boolean equals(Object o)
	{
		if(!(o instanceof VarImage))
			return false;
		VarImage vi=(VarImage) o;
		return var.equals(vi.var) && image.equals(vi.image) && index==vi.index;
	}

	public int hashCode()
	{
		// This uses the same fields as equals, so equal bindings hash alike. var and image must
		// not be null, here or in equals.
		return (var.hashCode()*31+image.hashCode())*31+index;
	}
}
