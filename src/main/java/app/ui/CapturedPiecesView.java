/*
 * Draws the pieces one colour has lost, working them out from the board's current piece counts
 * rather than from any capture record. updateCapturedPieces rebuilds a list of bitmap-and-count
 * entries from BoardView's model and piece set. refresh runs it and asks for a redraw. onDraw then
 * lays the entries out left to right, overlapping copies of the same piece and scaling each one to
 * the view height recorded by onSizeChanged.
 */
package app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import app.board.BoardView;
import app.util.DebugLog;

public class CapturedPiecesView extends ImageView {
	
	private boolean whiteSide;
	private BoardView boardView;	
	private ArrayList capturedPieces;
	/**
	 * Static, and every constructor rewrites it with 3dp converted to pixels, so all instances
	 * share the last value written.
	 */
	private static int pieceMargin;
	/**
	 * Height of this view from onSizeChanged; while it is 0, onDraw draws nothing.
	 */
	private int boardHeight;
	private Paint paint;

	class CapturedPiece {
		private int count;
		private Bitmap bitmap;
		
		public CapturedPiece(Bitmap bitmap, int count) {
			this.count = count;
			this.bitmap = bitmap;
		}
		
		public int getCount() {
			return count;
		}
		
		public Bitmap getBitmap() {
			return bitmap;
		}
	}

	public CapturedPiecesView(
			Context ctx, BoardView boardView, boolean whiteSide) {
		super(ctx);
		capturedPieces = null;
		boardHeight = 0;
		paint = new Paint(); 
		
		pieceMargin =  DebugLog.dpToPx(ctx, 3);
		
		setBoardView(boardView);
		this.whiteSide = whiteSide;
		capturedPieces = new ArrayList();
		setPadding(pieceMargin, pieceMargin, pieceMargin, pieceMargin);		
	}

	/**
	 * Nothing is added while the piece set is not loaded. A zero or negative count is stored as
	 * is, and onDraw's inner loop draws no copies for it.
	 */
	private void addCapturedPiece(char pieceChar, int count) {		
		if (boardView.isPieceSetLoaded()) {
			BitmapDrawable pieceDrawable = boardView.pieceDrawableFor(pieceChar);
			CapturedPiece capturedPiece = new CapturedPiece(pieceDrawable.getBitmap(), count);
			capturedPieces.add(capturedPiece);
		}
	}

	//surplus is the number of pieces of a type beyond its initial count, else zero
	private int pieceSurplus(int initialCount, int currentCount) {
		return (currentCount > initialCount) ? 
				((currentCount - initialCount)) : 0;
	}

	private int countPiece(Map<Character, Integer> map, char pieceChar) {
		return 
			map.containsKey(pieceChar) 
				? map.get(pieceChar)
		  		: 0;
	}

	protected void updateCapturedPieces() {
		clearCaptured();
		
		DebugLog.log("D addCapturedPieces", "addCapturedPieces are we calling this too often? " + 
				(whiteSide ? "White" : " Black"));

		// Uppercase is white, lowercase black.
		char queen = whiteSide ? 'Q' : 'q';
		char rook = whiteSide ? 'R' : 'r';
		char bishop = whiteSide ? 'B' : 'b';
		char knight = whiteSide ? 'N' : 'n';
		char pawn = whiteSide ? 'P' : 'p';

		Hashtable<Character, Integer> piecesTable = 
				boardView.getBoardModel().countPieceTypes();

		int queensOnBoard = countPiece(piecesTable, queen);
		int rooksOnBoard = countPiece(piecesTable, rook);
	 	int bishopsOnBoard =  countPiece(piecesTable, bishop);
		int knightsOnBoard = countPiece(piecesTable, knight);
		// Example for white with 2 queens, 1 rook, 2 bishops, 2 knights and 5 pawns: extraPieces
		// is 1 and pawnsOnBoard becomes 6. That shows 2 pawns and 1 rook captured, while the queen
		// count of -1 draws nothing.
		int extraPieces = pieceSurplus(1, queensOnBoard) 
				+ pieceSurplus(2, rooksOnBoard) 
				+ pieceSurplus(2, bishopsOnBoard)
				+ pieceSurplus(2, knightsOnBoard);

		//promoted pieces count as pawns still on the board
		int pawnsOnBoard = countPiece(piecesTable, pawn) + extraPieces;

		addCapturedPiece(queen,  1 - queensOnBoard);
		addCapturedPiece(rook, 2 - rooksOnBoard);
		addCapturedPiece(bishop, 2 - bishopsOnBoard);
		addCapturedPiece(knight, 2 - knightsOnBoard);
		addCapturedPiece(pawn, 8 - pawnsOnBoard);
	}
	
	public void refresh() {
		updateCapturedPieces();
		invalidate();		
	}

	public void clearCaptured() {
		capturedPieces.clear();		
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (boardHeight > 0){
			int pieceHeight = boardHeight - (pieceMargin * 2);

			if (pieceHeight > 0) {
				DebugLog.log(" Cap Box", "Piece height in cap pieces " + pieceHeight);

				// Worked layout for pieceHeight 36: xpos starts at 4 and three pawns are drawn at
				// 4, 16 and 28. xpos then reaches 40, and the group gap adds 20, giving 60 for the
				// next piece type.
				int xpos = pieceHeight / 8;

				for (Iterator nextPiece = capturedPieces.iterator(); nextPiece.hasNext();) {
					CapturedPiece currentPiece = (CapturedPiece) nextPiece.next();
	                
					boolean shift = false;
					
					for (int i = 0; i < currentPiece.getCount(); i++) {

						// A new scaled copy of the bitmap is created for each piece drawn, on
						// every draw.
						canvas.drawBitmap(
		                                Bitmap.createScaledBitmap(currentPiece.getBitmap(), pieceHeight, pieceHeight, true),
		                                xpos, pieceMargin, paint);

		                  xpos += pieceHeight / 3;
		                  shift = true;
		                }

						if (shift) {
		                  // The compound assignment narrows the double result back into the int
		                  // xpos. Groups with a zero or negative count get no gap.
		                  xpos += pieceHeight / 1.8;
		                }
				}
			}
		}	
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		DebugLog.log(" Cap Piece View", "onSizeChanged w " + w + " h " + h);
		boardHeight = h;		
	}

	public void setBoardView(BoardView boardView) {
		this.boardView = boardView;
	}
}
