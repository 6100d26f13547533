package app.chess.board;

/**
 * When certain changes are made to the board, they can be undone by
 * applying a specific reversed &quot;undo&quot; change.
 */
public class UndoState implements Cloneable {
    /** The move to undo */
    protected Move move;
    /** The piece on the source square before the move */
    protected char movedPiece = '_';
    /** The flag piece put on the target square by a flagged move */
    protected char promotionPiece = '_';
    /** The piece that was on the target square, or the pawn taken en passant */
    protected char capturedPiece = '_';
    /** TRUE when the move castled king side */
    protected boolean kingsideCastle = false;
    /** TRUE when the move castled queen side */
    protected boolean queensideCastle = false;

    /** @return Complete clone of instance */
    @Override
    public UndoState clone() {
        UndoState clone = null;

        try {
            clone = (UndoState) super.clone();
            // move must be set first; a null move makes this throw NullPointerException.
            clone.move = move.clone();
            clone.movedPiece = movedPiece;
            clone.kingsideCastle = kingsideCastle;
            clone.queensideCastle = queensideCastle;
            clone.promotionPiece = promotionPiece;
            clone.capturedPiece = capturedPiece;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
        return clone;
    }

    /**
     * @return Stored move undo information
     * @see #getMovedPiece()
     */
    public Move getMove() {
        return move;
    }

    /** @return The piece that moved */
    public char getMovedPiece() {
        return movedPiece;
    }

    /** @return Flag piece recorded for the move */
    public char getPromotionPiece() {
        return promotionPiece;
    }

    /** @return TRUE when some flag piece was recorded */
    public boolean hasPromotion() {
        // Only a flagged move sets this; an en passant capture goes to capturedPiece instead.
        return (promotionPiece != '_');
    }

    /** @param capturedPiece Piece to restore on the target square on undo */
    public void setCapturedPiece(char capturedPiece) {
        // Board.applyMove stores the target's piece here, or after en passant the taken pawn's
        // letter.
        this.capturedPiece = capturedPiece;
    }

    /** @param kingsideCastle TRUE for kingside castle */
    public void setKingsideCastle(boolean kingsideCastle) {
        this.kingsideCastle = kingsideCastle;
    }

    /** @param queensideCastle TRUE for queenside castle */
    public void setQueensideCastle(boolean queensideCastle) {
        this.queensideCastle = queensideCastle;
    }

    /** @param move Specifies this undo's move */
    public void setMove(Move move) {
        // The Move is kept by reference; clone() copies it.
        this.move = move;
    }

    /** @param cp The piece that moved */
    public void setMovedPiece(char cp) {
        movedPiece = cp;
    }

    /** @param promotionPiece Sets the flag piece of the move */
    public void setPromotionPiece(char promotionPiece) {
        this.promotionPiece = promotionPiece;
    }
}
