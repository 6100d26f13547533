/*
 * Holds a mutable 2D position as floats. The integer getters truncate toward zero, so 3.7 gives 3
 * and -3.7 gives -3.
 */
package app.ui;

public class Point
{
	protected float posX, posY;
	
	public Point( float posX, float posY )
	{
		setPosition(posX, posY);
	}
	
	public float getPosX()
	{
		return posX;
	}

	public int getPosXInt()
	{
		return (int)posX;
	}
	
	public float getPosY()
	{
		return posY;
	}

	public int getPosYInt()
	{
		return (int)posY;
	}
	
	public void setPosition(float posX,
			float posY)
	{
		this.posX = posX;
		this.posY = posY;
	}
		
	
}
