/*
 * Point built from float coordinates, passed unchanged to Point's constructor.
 */
package app.ui;

public class FloatPoint extends Point {
	
	public FloatPoint(float x, float y) {
		super(x, y);
	}
}
