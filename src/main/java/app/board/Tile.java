/*
 * Pairs a one-character symbol and a bitmap drawable with a chess-board square and an on-screen
 * position. The position starts null and is only set through setPosition, so getLeft and getTop
 * work only after that call.
 */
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
	private FloatPoint position = null;
	private Square square;
	
	public Tile (char symbol, Square square, BitmapDrawable drawable) {
		this.symbol = symbol;
		setSquare(square);
		setDrawable(drawable);
	}
	
	public Bitmap getBitmap() {
		return drawable.getBitmap();
	}
	
	public FloatPoint getPosition() {
		return position;
	}
	
	public Square getSquare() {
		return square;
	}
	
	public int getLeft() {
		return position.getPosXInt();	
	}
	
	public int getTop() {
		return position.getPosYInt();
	}

	public char getSymbol() {
		return symbol;
	}
	
	public void setDrawable(BitmapDrawable drawable) {
		this.drawable= drawable;
	}
	
	public void setPosition(int x, int y) {
		FloatPoint pt = new FloatPoint(x, y);
		setPosition(pt);
	}
	
	public void setPosition(FloatPoint pt) {
		position = pt;
	}
	
	/**
	 * Package-private, so only code in app.board can move a tile to another square.
	 */
	void setSquare(Square square) {
		this.square = square;
	}
}
