/*
 * The three values are set once by the constructor and nothing here changes them afterwards; only
 * name and resource id have getters.
 */
package app.board;

/**
 * A set of piece images: a name for lists, a key and the drawable that holds the set.
 */
public class PieceStyle {
	private String name;
	private String key;
	private int resId;

	public PieceStyle(String name, String key, int resId) {
		this.name = name;
		this.key = key;
		this.resId = resId;
	}

	public String getName() {
		return name;
	}

	public int getResId() {
		return resId;
	}
}
