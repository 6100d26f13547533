/*
 * Lists a game's MoveRecords and replays the chosen one on a shared BoardView. moveNumber is a
 * 1-based cursor into the list. Every navigation method and both item listeners go through
 * goToMove, which stores the number and loads a clone of the record's board. When the record has
 * an undo, goToMove also highlights, applies and animates that move.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import app.board.BoardView;
import app.chess.board.Board;
import app.chess.history.MoveRecord;

public class MoveListView
		extends ListView
		implements AdapterView.OnItemSelectedListener,
				AdapterView.OnItemClickListener {

	public BoardView boardView = null;
	/**
	 * 1-based and public; GameView.showLastMove sets it directly to the history count.
	 */
	public int moveNumber = 1;

	public MoveListView(Context context, BoardView boardView) {
		super(context);

		this.boardView = boardView;

		LinearLayout.LayoutParams tableParams =
                new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		tableParams.weight = 1;
		setLayoutParams(tableParams);
	}

	private int getMoveNumber() {
        return moveNumber;
    }

    private void setMoveNumber(int moveNumber) {
        this.moveNumber = moveNumber;
    }

	public MoveRecord getMoveAt(int moveNum) {
        // Converts the 1-based move number to the list's 0-based position.
        return (MoveRecord) getItemAtPosition(moveNum - 1);
    }

    public void goToLast() {
        if (this.getCount() > 0) {
            goToMove(this.getCount());
            setSelection(this.getCount() - 1);
        }
    }

	public void goToFirst() {
        if (this.getCount() > 0) {
            goToMove(1);
            setSelection(0);
        }
    }

	public void goToNext() {
        if (getMoveNumber() < this.getCount()) {
            goToMove(getMoveNumber() + 1);
            setSelection(getMoveNumber() - 1);
        }
    }

	public void goToPrevious() {
        if (getMoveNumber() > 1) {
            goToMove (getMoveNumber() - 1);
            setSelection (getMoveNumber() - 1);
        }
    }

	/**
	 * moveNum must lie between 1 and getCount(), as the navigation methods and item listeners
	 * ensure. The record's board is cloned so that applying the move leaves the stored board
	 * unchanged.
	 */
	public void goToMove(int moveNum) {
		setMoveNumber(moveNum);
		MoveRecord record = getMoveAt(getMoveNumber());

		Board theBoard = record.getBoard().clone();

		boardView.setBoardModel(theBoard);
		boardView.resetBoard();

		// A record without an undo only redraws the cloned position, with no highlight or
		// animation.
		if (record.hasUndo()) {
			boardView.setSrcBoardRef(record.getUndo().getMove().getFrom());
			boardView.setTgtBoardRef(record.getUndo().getMove().getTo());
			boardView.setTgtTileHighlighted(true);
			theBoard.applyMove(record.getUndo().getMove());

			boardView.animateMoveDefault(record.getUndo().getMove());
		} else {
			boardView.invalidate();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int moveIndex, long id) {
		goToMove(moveIndex + 1);
	}

	@Override
	public void onItemSelected(AdapterView<?> adapterView, View view, int moveIndex, long id) {
		goToMove(moveIndex + 1);
	}

	@Override
	public void onNothingSelected(AdapterView<?> adapterView) {
	}
}
