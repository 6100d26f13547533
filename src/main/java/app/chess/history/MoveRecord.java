package app.chess.history;

import app.chess.board.Board;
import app.chess.board.UndoState;

/**
 * Holds a move record including undo information and the board state
 * before the move.
 * <br><br>
 * See {@link #notation}
 */
public class MoveRecord {
    /** Number of the move in the move list */
    int moveNumber = 0;
    /** State of the undo data */
    UndoState undo = null;
    /** State of the board before the move was made */
    Board boardSnapshot = null;

    /** @return Notated version of the move */
    public String notation() {
        String ret = "";
        // Needs both the undo state and the snapshot set. A move from (4,6) to (4,4) on width 8
        // reads "e2-e4".
        ret = undo
                .getMove().getFrom().toAlgebraic(boardSnapshot.getWidth())
                + "-"
                + undo.getMove().getTo().toAlgebraic(boardSnapshot.getWidth());

        // A flagged move appends its flag, e.g. "e7-e8Q".
        if (undo.hasPromotion()) {
            ret += undo.getPromotionPiece();
        }
        return ret;
    }

    /** @return Board snapshot stored with this record */
    public Board getBoard() {
        return boardSnapshot;
    }

    /**
     * @return Recorded number of move
     * @see #getBoard()
     */
    public int getMoveNumber() {
        return moveNumber;
    }

    /** @return undo state for this move */
    public UndoState getUndo() {
        return undo;
    }

    /** @return TRUE if has undo information, FALSE otherwise */
    public boolean hasUndo() {
        return (undo != null);
    }

    /** @param b Board to store a clone of as snapshot */
    public void setBoard(Board b) {
        // A clone is kept, so later changes to the live board leave this record alone.
        boardSnapshot = b.clone();
    }

    /** An arbitrary number to be attached as the move number */
    public void setMoveNumber(int n) {
        moveNumber = n;
    }

    /** @param u Undo state */
    public void setUndo(UndoState u) {
        undo = u;
    }

    /** @param s Timestamp; it is not stored */
    public void setStamp(long s) {
    }
}
