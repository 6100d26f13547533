/*
 * Holds a display label plus light and dark colour ints, all set by the constructor; its key
 * argument is never stored.
 */
package app.board;

public class Item {
	private String label;	
	private int lightColor = 0;
	private int darkColor = 0;
			
	public Item(String label, String key, int lightColor, int darkColor) {
		this.label = label;
		this.lightColor = lightColor;
		this.darkColor = darkColor;
	}
	
	public int getDarkColor() {
		return darkColor;
	}
	
	public String getLabel() {
		return label;
	}
	
	public int getLightColor() {
		return lightColor;
	}
}
