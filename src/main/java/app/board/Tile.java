package app.board;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import app.ui.FloatPoint;
import app.chess.board.Square;

/**
 * A drawable symbol bound to a square on a chess board.
 */
public class Tile {
	private char symbol;
	private BitmapDrawable drawable;
	private FloatPoint size = null;
	private Square square;
	
	public Tile (char symbol, Square square, BitmapDrawable drawable) {
		this.symbol = symbol;
		setSquare(square);
		setDrawable(drawable);
	}
	
	public Bitmap getBitmap() {
		return drawable.getBitmap();
	}
	
	public FloatPoint getSize() {
		return size;
	}
	
	public Square getSquare() {
		return square;
	}
	
	public int getWidth() {
		return size.getPosXInt();	
	}
	
	public int getHeight() {
		return size.getPosYInt();
	}

	public char getSymbol() {
		return symbol;
	}
	
	public void setDrawable(BitmapDrawable drawable) {
		this.drawable= drawable;
	}
	
	public void setDimensions(int width, int height) {
		FloatPoint pt = new FloatPoint(width, height);
		setSizeObject(pt);
	}
	
	public void setSizeObject(FloatPoint pt) {
		size = pt;
	}
	
	void setSquare(Square square) {
		this.square = square;
	}
}
