package app.chess.board;

/**
 * When certain changes are made to the board, they can be undone by
 * applying a specific reversed &quot;undo&quot; change.
 */
public class UndoState implements Cloneable {
    /** The move to undo */
    protected Move move;
    /** The piece on the source square before the move */
    protected char capturedPiece = '_';
    /** The flag piece put on the target square by a flagged move */
    protected char enPassantPiece = '_';
    /** The piece that was on the target square, or the pawn taken en passant */
    protected char savedPiece = '_';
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
            clone.capturedPiece = capturedPiece;
            clone.kingsideCastle = kingsideCastle;
            clone.queensideCastle = queensideCastle;
            clone.enPassantPiece = enPassantPiece;
            clone.savedPiece = savedPiece;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
        return clone;
    }

    /**
     * @return Stored move undo information
     * @see #getCapturedPiece()
     */
    public Move getMove() {
        return move;
    }

    /** @return Piece that must be re-added to board */
    public char getCapturedPiece() {
        // Board.applyMove stores the piece from the source square here, the piece that moved.
        return capturedPiece;
    }

    /** @return Flag piece recorded for the move */
    public char getEnPassantPiece() {
        return enPassantPiece;
    }

    /** @return TRUE when some flag piece was recorded */
    public boolean hasEnPassant() {
        // Only a flagged move sets this; an en passant capture goes to savedPiece instead.
        return (enPassantPiece != '_');
    }

    /** @param savedPiece Piece to restore on the target square on undo */
    public void setSavedPiece(char savedPiece) {
        // Board.applyMove stores the target's piece here, or after en passant the taken pawn's
        // letter.
        this.savedPiece = savedPiece;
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

    /** @param cp Sets piece to be re-added on undo */
    public void setCapturedPiece(char cp) {
        capturedPiece = cp;
    }

    /** @param enPassantPiece Sets the flag piece of the move */
    public void setEnPassantPiece(char enPassantPiece) {
        this.enPassantPiece = enPassantPiece;
    }
}
