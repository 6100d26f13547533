/*
 * Draws a horizontal bar split between white and black in proportion to each side's material in
 * one board position. The material is scored once, in the constructor, from the board's piece
 * counts: pawn 1, knight and bishop 3, rook 5, queen 9, and kings are not counted. onSizeChanged
 * records the drawing area inset by 6 pixels, and onDraw paints nothing before that.
 */
package app.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import java.util.Hashtable;

import app.chess.board.Board;

public class MaterialBalanceView extends View {

	private int whiteScore;
	private int blackScore;
	/**
	 * The paints are static and shared by all instances; every constructor sets the same colours
	 * and styles on them again.
	 */
	private static Paint outlinePaint = new Paint();
	private static Paint whitePaint = new Paint();
	private static Paint blackPaint = new Paint();
	private Rect outlineRect;
	private Board board;
	
	/*
	The pieces are weighted in normal chess material values:
	Queen, 9 points; Rook, 5 points; Bishop, 3 points; Knight, 3 points; Pawn, 1 point. 
	*/
	
	private Rect bounds;
	private Rect whiteRect;
	private Rect blackRect;
	
	
	private int materialValue(int pawn, int knight, int bishop, int rook, int queen) {
		return (1 * pawn) + (3 * knight) + (3 * bishop) + (5 * rook) + (9 * queen);
	}	
	
	private int countPiece(Hashtable<Character, Integer> table, char pieceChar) {
		if (table.containsKey(pieceChar))
			return table.get(pieceChar); 
		
		return 0;
	}
	
	public MaterialBalanceView(Context ctx, Board board) {
		super(ctx);
		whitePaint.setColor(Color.WHITE);
		whitePaint.setStyle(Paint.Style.FILL);

		blackPaint.setColor(Color.BLACK);
		blackPaint.setStyle(Paint.Style.FILL);
		
		outlinePaint.setColor(Color.DKGRAY);
		outlinePaint.setStyle(Paint.Style.STROKE);
		
		this.board = board;
		
		// Both scores are computed once here, so a later change to the board does not move the
		// bar.
		Hashtable<Character, Integer> pieceHash = board.countPieceTypes();
		
		int padding = 2;
		setPadding(padding, padding, padding, padding);
		//normal chess piece count
		int whitePawnCount = countPiece(pieceHash, 'P'); // 1 point		
		int whiteKnightCount = countPiece(pieceHash, 'N'); //3
		int whiteBishopCount =  countPiece(pieceHash, 'B'); //3
		int whiteRookCount = countPiece(pieceHash, 'R'); //5
		int whiteQueenCount = countPiece(pieceHash, 'Q'); //9
		
		int blackPawnCount = countPiece(pieceHash, 'p'); // 1 point
		int blackKnightCount =  countPiece(pieceHash, 'n'); //3
		int blackBishopCount =  countPiece(pieceHash, 'b'); // 3
		int blackRookCount =  countPiece(pieceHash, 'r'); //5
		int blackQueenCount =  countPiece(pieceHash, 'q'); //9
		
		whiteScore = materialValue(whitePawnCount, whiteKnightCount, whiteBishopCount, 
				whiteRookCount, whiteQueenCount);

		blackScore = materialValue(blackPawnCount, blackKnightCount, blackBishopCount, 
				blackRookCount, blackQueenCount);
		
		whiteRect = new Rect();
		blackRect = new Rect();
	}	
	
	@Override
	public void onDraw(Canvas canvas) {
		float totalScore = getWhiteScore() + getBlackScore();
		//an even split when no material is left to compare
		float whitePct = totalScore > 0.0f ? (100.0f / totalScore) * getWhiteScore() : 50.0f;
		float blackPct = 100.0f - whitePct;

        if (bounds != null) {
        	whiteRect.set(bounds);
        	blackRect.set(bounds);

        	// The widths scale the right edge of bounds, not its width. With w at 106, bounds run
        	// from 6 to 100, white ends at 56, and black starts at 57 and ends at 57 + 43 = 100.
        	whiteRect.right = (int) (((whiteRect.right / 100.0f) * whitePct));
        	blackRect.left = whiteRect.right + 1;
        	blackRect.right = blackRect.left + (int) ((blackRect.right / 100.0f) * blackPct);

        	int whiteDelta = 2;
        	int blackDelta = 2;

        	// The side with more material is inset 2 pixels top and bottom and the other side 4,
        	// so the leading bar is taller; equal shares keep both at 2.
        	if (whitePct > blackPct) {
        		whiteDelta = 2;
        		blackDelta = 4;
        	} else if (blackPct > whitePct) {
        		whiteDelta = 4;
        		blackDelta = 2;                     
        	}

        	whiteRect.inset(0, whiteDelta);
        	blackRect.inset(0, blackDelta);

        	canvas.drawRect(whiteRect, whitePaint); 
        	canvas.drawRect(blackRect, blackPaint);

        	outlineRect = new Rect(whiteRect);
        	outlineRect.union(blackRect); //new area includes both sides
        	canvas.drawRect(outlineRect, outlinePaint);

        }	
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
   		// Until the first size change, bounds is null and onDraw paints nothing.
   		bounds = new Rect(0,0,w,h);
   		bounds.inset(6, 6);
}


	public int getBlackScore() {
		return blackScore;
	}
	public int getWhiteScore() {
		return whiteScore;
	}
}
