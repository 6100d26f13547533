/*
 * Builds a vertical replay screen for a Game. A non-interactive BoardView sits on top, a
 * MoveListView below it, and a fixed-height NavigationBar at the bottom steps through that list.
 * loadMoves fills the list from the game history, and each row shows the move number, the moved
 * piece's icon, the notation and a material balance bar. The view listens to its board: when a
 * move starts it notifies the UpdateListener and resets and redraws the board, and each board draw
 * also invalidates the list rows.
 */
package app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.util.EventObject;

import app.board.BoardView;
import app.board.BoardView.OnBoardDrawListener;
import app.board.Item;
import app.board.MoveListener;
import app.board.PieceStyle;
import app.board.UpdateListener;
import app.chess.board.Board;
import app.chess.codec.MoveCodec;
import app.chess.history.MoveRecord;
import app.game.Game;
import app.util.DebugLog;

public class GameView extends LinearLayout implements MoveListener, OnBoardDrawListener {

    public GameView(Context context, Game game, Item boardStyle, PieceStyle pieceStyle,
					UpdateListener listener) {
        super(context);

		setPadding(0, 0, 0, 0);
		setOrientation(LinearLayout.VERTICAL);

		// The styles are stored before the BoardView is built because its constructor arguments
		// come from getTileStyle and getPieceStyle.
		setBoardStyle(boardStyle);
		setPieceStyle(pieceStyle);
		this.game = game;
		this.updateListener = listener;
		boardView =
				new BoardView(context, game.getBoard(),
								getTileStyle(), getPieceStyle());
		boardView.setInteractive(false);
		boardView.addMoveListener(this);
		boardView.setIsBoardCrossHair(false);
		boardView.setOnBoardDrawListener(this);
		setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// Height 0 with weights 2 and 1 gives the board two thirds, and the move list one third,
		// of the height left after the fixed 40dp navigation bar.
		LinearLayout.LayoutParams boardParams =
				new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, 0, 2);
		boardParams.gravity = Gravity.CENTER;

		LinearLayout.LayoutParams moveListParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 0, 1);
		moveListParams.gravity = Gravity.CENTER;

		LinearLayout.LayoutParams navBarParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				DebugLog.dpToPx(context, 40));
		navBarParams.gravity = Gravity.CENTER;

		moveList = new MoveListView(context, boardView);
		// The list is its own select and click listener, so both events move the board through
		// goToMove.
		moveList.setOnItemSelectedListener(moveList);
		moveList.setOnItemClickListener(moveList);
		moveList.setPadding(4, 4, 4, 4);
		navBar = new NavigationBar(context, moveList);

		addView(boardView, boardParams);
		addView(moveList, moveListParams);
		addView(navBar, navBarParams);
	}

	/**
	 * Must be non-null, because onMoveStarted calls it without a check.
	 */
	private final UpdateListener updateListener;

	/**
	 * Builds a fresh row view on every getView call and ignores convertView.
	 */
	class MoveListAdapter extends ArrayAdapter<MoveRecord> {
		BoardView boardView = null;

		public MoveListAdapter(Context context, int textViewResourceId, MoveRecord[] objects,
							   BoardView boardView) {
			super(context, textViewResourceId, objects);
			this.boardView = boardView;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			MoveRecord moveRecord = getItem(position);

			LinearLayout moveView = new LinearLayout(getContext());

			BitmapDrawable piece = boardView.pieceDrawableFor(moveRecord.getUndo().getMovedPiece());
			Bitmap pieceBitmap = null;

			// A missing drawable leaves the icon bitmap null, so the image view shows only its
			// tile colour.
			if (piece != null)
				pieceBitmap = piece.getBitmap();

			int pieceSize = (int) (boardView.getActivePieceSize() * .66f);
			// Alternating rows use the light colour for even positions and the dark one for odd ones
			// as the icon background.
			int tileColor = (position) % 2 == 0 ?  boardView.getTileStyle().getLightColor()
					: boardView.getTileStyle().getDarkColor();

			ImageView pieceImage = new ImageView(getContext());
			LinearLayout.LayoutParams pieceImageParams =
                    new LinearLayout.LayoutParams(pieceSize, pieceSize);
			pieceImage.setLayoutParams(pieceImageParams);
			pieceImage.setImageBitmap(pieceBitmap);
			pieceImage.setBackgroundColor(tileColor);

			TextView moveNumberLabel = new TextView(getContext());
			LinearLayout.LayoutParams numberParams =
                    new LinearLayout.LayoutParams(40, LayoutParams.MATCH_PARENT, 1);
			moveNumberLabel.setLayoutParams(numberParams);
			moveNumberLabel.setGravity(Gravity.CENTER);
			moveNumberLabel.setText(moveRecord.getMoveNumber() + ".");
			moveNumberLabel.setPadding(0, 0, 0, 0);

			// Notation is formatted against the record's own board. The balance below uses a clone
			// with the move applied, so the stored board is left unchanged.
			String notation = MoveCodec.formatMove(moveRecord.getUndo().getMove(), moveRecord.getBoard());
			TextView notationLabel = new TextView(getContext());
			LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(40, LayoutParams.MATCH_PARENT,
					3);
			notationLabel.setLayoutParams(labelParams);
			notationLabel.setGravity(Gravity.CENTER);
			notationLabel.setText(notation);
			notationLabel.setPadding(0, 0, 0, 0);

			Board theBoard = moveRecord.getBoard().clone();
			if (moveRecord.getUndo() != null) theBoard.applyMove(moveRecord.getUndo().getMove());

			View materialBalance = new MaterialBalanceView(getContext(), theBoard);
			materialBalance.setMinimumWidth(30);

			LinearLayout.LayoutParams balanceParams = new LinearLayout.LayoutParams(40, LayoutParams.MATCH_PARENT,
					6);
			materialBalance.setLayoutParams(balanceParams);

			moveView.addView(moveNumberLabel);
			moveView.addView(pieceImage);
			moveView.addView(notationLabel);
			moveView.addView(materialBalance);

			return moveView;
		}
	}

	private ListAdapter adapter;
	protected Item boardStyle = null;
	protected PieceStyle pieceStyle = null;
	private BoardView boardView;
	private MoveListView moveList=null;
	private NavigationBar navBar=null;
	private Game game = null;

		@Override
   		public void onSquareTapped(EventObject e) {
   		}

		@Override
   		public void onMoveStarted(EventObject e) {
			updateListener.onUpdate();
			boardView.resetBoard();
			boardView.invalidate();
   		}

		@Override
   		public void onMoveFinished(EventObject e) {
   		}

		@Override
   		public void onBoardDraw() {
			// Each board draw also redraws the move list rows.
			moveList.invalidateViews();
		}

		@Override
   		public void onBoardReset() {
   		}

    public synchronized void flipBoard() {
    	boardView.toggleInversion();
    }

	/**
	 * Each call builds a new adapter over the history snapshot taken now; moves added later need
	 * another call to appear.
	 */
	public void loadMoves(){
		MoveRecord[] moveRecords = game.getHistory().snapshot();
		adapter = new MoveListAdapter(getContext(),
  				android.R.layout.simple_list_item_1, moveRecords, boardView);
		moveList.setAdapter(adapter);
	}

	public BoardView getBoardView() {
		return boardView;
	}

	public PieceStyle getPieceStyle() {
		return pieceStyle;
	}

	public Item getTileStyle() {
		return boardStyle;
	}

	/**
	 * Shows the position after the last recorded move: the clone is passed to the board view, and
	 * the move is applied to that same clone before resetBoard. With no history, the game's saved
	 * board is shown instead.
	 */
	public void showLastMove() {
		MoveRecord lastMove = game.getHistory().last();
		if (lastMove != null) {
			Board theBoard = lastMove.getBoard().clone();
			boardView.setBoardModel(theBoard);
			theBoard.applyMove(lastMove.getUndo().getMove());
		} else {
			boardView.setBoardModel(game.getSavedBoard());
		}
		boardView.resetBoard();
		// Puts the list cursor at the last move, so the navigation buttons step from there.
		moveList.moveNumber = game.getHistory().count();
	}

	public void setBoardStyle(Item tileStyle) {
		this.boardStyle = tileStyle;
	}

	public void setPieceStyle(PieceStyle pieceStyle) {
		this.pieceStyle = pieceStyle;
	}
}
