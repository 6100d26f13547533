package app.chess.board;

import java.util.Hashtable;

/**
 * This class stores game state: the squares, castling rights, en passant
 * file, side to move and the last move with its undo data.
 */
public class Board implements Cloneable {
    /** Queenside rook corner for white */
    protected static Square rookCornerWhiteQueen = new Square(0, 7);
    /** Kingside rook corner for white */
    protected static Square rookCornerWhiteKing = new Square(7, 7);
    /** Queenside rook corner for black */
    protected static Square rookCornerBlackQueen = new Square(0, 0);
    /** Kingside rook corner for black */
    protected static Square rookCornerBlackKing = new Square(7, 0);
    /** Queenside castle king move for white */
    protected static Move castleMoveWhiteQueen = new Move(4,7,2,7);
    /** Queenside castle rook move for white */
    protected static Move castleRookWhiteQueen = new Move(0,7,3,7);
    /** Kingside castle king move for white */
    protected static Move castleMoveWhiteKing = new Move(4,7,6,7);
    /** Kingside castle rook move for white */
    protected static Move castleRookWhiteKing = new Move(7,7,5,7);
    /** Queenside castle king move for black */
    protected static Move castleMoveBlackQueen = new Move(4,0,2,0);
    /** Queenside castle rook move for black */
    protected static Move castleRookBlackQueen = new Move(0,0,3,0);
    /** Kingside castle king move for black */
    protected static Move castleMoveBlackKing = new Move(4,0,6,0);
    /** Kingside castle rook move for black */
    protected static Move castleRookBlackKing = new Move(7,0,5,0);

    /** Target rank of an en passant capture by 'P' */
    protected static int whiteEnPassantRank = 2;
    /** Start rank of 'P' pawns, zero-based */
    protected static int whitePawnStartRank = 6;
    /** Rank of a 'P' pawn after its 2-step; also where a 'p' captures en passant */
    protected static int whitePawnDoubleRank = 4;
    /** Target rank of an en passant capture by 'p' */
    protected static int blackEnPassantRank = 5;

    /** Start rank of 'p' pawns, zero-based */
    protected static int blackPawnStartRank = 1;
    /** Rank of a 'p' pawn after its 2-step; also where a 'P' captures en passant */
    protected static int blackPawnDoubleRank = 3;

    /** En passant file not valid */
    protected static int noEnPassantFile = -1;

    /** Last move applied */
    protected Move lastMove;

    /** Coordinate of file */
    protected int enPassantFile = 0;
    /** Competency to castle */
    protected boolean whiteKingsideCastle = true;
    /** Competency to castle */
    protected boolean whiteQueensideCastle = true;
    /** Competency to castle */
    protected boolean blackKingsideCastle = true;
    /** Competency to castle */
    protected boolean blackQueensideCastle = true;
    /** Count of half moves */
    protected int halfMoveClock = 0;
    /** TRUE when white turn to move */
    protected boolean whiteToMove = true;
    /** Number of moves so far */
    protected int moveCounter = 0;

    /** Complementary data for applying and unapplying move */
    protected UndoState undoState = null;

    /** Width of board in logical units (default is 8) */
    protected int width;
    /** Height of board in logical units (default is 8) */
    protected int height;

    /**
     * Array of squares makes it easy to visit each piece.
     * Square values are stored as characters: one for each piece in
     * notation. A value of '_' means the square is empty.
     */
    protected char[] squares;

    public Board() {
        this(8, 8);
    }

    public Board(int w, int h) {
        width = w;
        height = h;
        // New squares hold char 0, not '_', so isEmpty and countPieces see them as occupied until
        // they are set.
        squares = new char[width * height];
    }

    /**
     * Copies whatever is on the source, even '_', over the target, then clears the source. Callers
     * must read the target first to keep it.
     */
    private char relocatePiece(Move move) {
        char piece = getSquare(move.getFromFile(), move.getFromRank());
        setSquare(move.getToFile(), move.getToRank(), piece);
        clearSquare(move.getFromFile(), move.getFromRank());
        return piece;
    }

    /**
     * Determines whether the piece on a square belongs to the side to move.
     *
     * @param s Square containing a piece
     * @return *True* if this piece can move at this time
     */
    public boolean canMoveNow(Square s) {
        char p = getSquareAt(s);
        // isWhitePiece is true for '_': an empty square belongs to neither side.
        if (isEmptyAt(s)) {
            return false;
        } else if (isWhitePiece(p) && isWhiteToMove()) {
            return true;
        } else if (isWhitePiece(p) == false && isBlackToMove()) {
            return true;
        }

        return false;
    }

    /** @return TRUE when white player may castle king */
    public boolean canCastleWhiteKing() {
        return whiteKingsideCastle;
    }

    /**
     * Determines if piece is white, i.e. written in upper case.
     *
     * @return TRUE if piece is white
     */
    public boolean isWhitePiece(char piece) {
        // Caseless characters such as '_' or digits equal their upper case and count as white.
        return (Character.toUpperCase(piece) == piece);
    }

    /** @return TRUE when white player may castle queen */
    public boolean canCastleWhiteQueen() {
        return whiteQueensideCastle;
    }

    /** @return True when white to move */
    public boolean isWhiteToMove() {
        return whiteToMove;
    }

    /**
     * Applies a move and stores the data needed to undo it in a new
     * undo object. Castling, en passant and flagged moves (promotion)
     * change the board beyond the piece that moved.
     *
     * @param move Move to apply
     * @return TRUE if the move succeeded FALSE otherwise
     */
    public boolean applyMove(Move move) {
        boolean doubleStep = false;

        // sanity check
        if (move.getFromFile() == move.getToFile()
                && move.getFromRank() == move.getToRank()) {
            // no-op: the previous move's undo state is kept
            return false;
        }
        undoState = new UndoState();

        // save moving piece
        undoState.setMovedPiece(getSquare(move.getFromFile(),
                move.getFromRank()));

        // save destination
        undoState.setCapturedPiece(getSquare(move.getToFile(), move.getToRank()));

        // Both pieces were read above because this call overwrites the target and clears the
        // source.
        char piece = relocatePiece(move);

        // update castle and en passant state depending on the piece moved
        switch (piece) {
        // 'K' is paired with the rank-7 castle moves and the white rights; castling needs
        // the exact king move from file 4 to file 2 or 6.
        case 'K':
            // RULE: castle queen side
            if (whiteQueensideCastle == true) {
                // Only the exact king move, e.g. (4,7) to (2,7), also moves the rook, here from
                // file 0 to file 3.
                if (move.sameAs(castleMoveWhiteQueen) == true) {
                    // relocate rook
                    relocatePiece(castleRookWhiteQueen);
                    undoState.setQueensideCastle(true);
                }
            }

            // RULE: castle king side
            if (whiteKingsideCastle == true) {
                if (move.sameAs(castleMoveWhiteKing) == true) {
                    // relocate rook
                    relocatePiece(castleRookWhiteKing);
                    undoState.setKingsideCastle(true);
                }
            }

            // RULE: once you move you cannot castle
            whiteKingsideCastle = false;
            // Any 'K' move, castling included, ends both white rights.
            whiteQueensideCastle = false;
            break;
        // Only the start file is checked. Leaving file 0 or the last file clears one right, on any
        // rank.
        case 'R':
            // RULE: once you move you cannot castle in that direction
            if (move.getFromFile() == 0) {
                whiteQueensideCastle = false;
            }
            if (move.getFromFile() == (getWidth() - 1)) {
                whiteKingsideCastle = false;
            }
            break;
        // En passant needs the target on enPassantFile at rank 2. The value -1 never matches, so
        // this runs only after a recorded 2-step. The pawn on rank 3 of that file is removed and
        // capturedPiece is set to 'p' so undo can restore it.
        case 'P':
            // RULE: en passant capture removes the pawn behind the target square
            if ((move.getToFile() == enPassantFile)
                    && move.getToRank() == whiteEnPassantRank) {
                // clear piece at defined square
                clearSquare(enPassantFile, blackPawnDoubleRank);
                // save capture hack
                undoState.setCapturedPiece('p');
            }

            // RULE: a pawn 2-step from its start rank marks a file for en passant
            if (move.getFromRank() == whitePawnStartRank
                    && move.getToRank() == whitePawnDoubleRank) {
                // Only a step from rank 6 to rank 4 counts; the file is recorded after the switch.
                doubleStep = true;
            }
            break;
        // Mirrors 'K' with the rank-0 moves and the black rights.
        case 'k':
            // RULE: castle queen side
            if (blackQueensideCastle == true) {
                if (move.sameAs(castleMoveBlackQueen) == true) {
                    // relocate rook
                    relocatePiece(castleRookBlackQueen);
                    undoState.setQueensideCastle(true);
                }
            }

            // RULE: castle king side
            if (blackKingsideCastle == true) {
                if (move.sameAs(castleMoveBlackKing) == true) {
                    // relocate rook
                    relocatePiece(castleRookBlackKing);
                    undoState.setKingsideCastle(true);
                }
            }

            // RULE: once you move you cannot castle
            blackKingsideCastle = false;
            blackQueensideCastle = false;
            break;
        // Mirrors 'P'. Target rank 5 removes the pawn on rank 4, and a step from 1 to 3 records
        // the file.
        case 'p':
            // RULE: en passant capture removes the pawn behind the target square
            if ((move.getToFile() == enPassantFile)
                    && move.getToRank() == blackEnPassantRank) {
                // clear piece at defined square
                clearSquare(enPassantFile, whitePawnDoubleRank);
                // save capture hack
                undoState.setCapturedPiece('P');
            }

            // RULE: a pawn 2-step from its start rank marks a file for en passant
            if (move.getFromRank() == blackPawnStartRank
                    && move.getToRank() == blackPawnDoubleRank) {
                doubleStep = true;
            }
            break;
        // Mirrors 'R' for the black rights.
        case 'r':
            if (move.getFromFile() == 0) {
                blackQueensideCastle = false;
            }
            if (move.getFromFile() == (getWidth() - 1)) {
                blackKingsideCastle = false;
            }
            break;
        }

        // a move onto a rook corner ends castling on that side
        Square sqt = move.getTo();
        // Landing on a corner, e.g. capturing an unmoved rook, clears that corner's right whatever
        // piece moves; only one corner can match.
        if (sqt.isSameSquare(rookCornerWhiteQueen) == true) {
            whiteQueensideCastle = false;
        } else if (sqt.isSameSquare(rookCornerWhiteKing) == true) {
            whiteKingsideCastle = false;
        } else if (sqt.isSameSquare(rookCornerBlackQueen) == true) {
            blackQueensideCastle = false;
        } else if (sqt.isSameSquare(rookCornerBlackKing) == true) {
            blackKingsideCastle = false;
        }

        // Reset to -1 after every other move, so en passant lasts one turn; 'P' from (4,6) to
        // (4,4) sets file 4.
        enPassantFile = (doubleStep) ? move.getFromFile() : noEnPassantFile;

        // a flagged move puts its flag piece on the target square
        if (move.isFlagged() == true) {
            // minimal support for pawn promotion
            setSquareAt(move.getTo(), move.getFlag());
            // The flag is also recorded as the promotion piece; MoveRecord.notation reads it from
            // there.
            undoState.setPromotionPiece(move.getFlag());
        }

        // The same Move object, not a copy, goes to both the board and the undo state. Side to
        // move and the counters are not changed here.
        setLastMove(move);
        undoState.setMove(move);

        return true;
    }

    /**
     * Clears a square or defines it to be empty
     *
     * @param file Coordinate
     * @param rank Coordinate
     */
    public void clearSquare(int file, int rank) {
        setSquare(file, rank, '_');
    }

    /** Updates the black kingside castle right. */
    public void setBlackKingsideCastle(boolean kingsideCastle) {
        this.blackKingsideCastle = kingsideCastle;
    }

    /** Updates the black queenside castle right. */
    public void setBlackQueensideCastle(boolean queensideCastle) {
        this.blackQueensideCastle = queensideCastle;
    }

    /** Defines en passant by file; -1 when there is none. */
    public void setEnPassantFile(int file) {
        this.enPassantFile = file;
    }

    /**
     * Copies the state of another board; the square array, last move and
     * undo state are cloned.
     *
     * @param board Board to copy from
     */
    public void copyFrom(Board board) {
        // The array is cloned so boards never share squares.
        this.squares = board.squares.clone();
        this.width = board.width;
        this.height = board.height;
        this.moveCounter = board.moveCounter;
        this.whiteKingsideCastle = board.whiteKingsideCastle;
        this.whiteQueensideCastle = board.whiteQueensideCastle;
        this.blackKingsideCastle = board.blackKingsideCastle;
        this.blackQueensideCastle = board.blackQueensideCastle;
        this.halfMoveClock = board.halfMoveClock;
        this.whiteToMove = board.whiteToMove;
        this.enPassantFile = board.enPassantFile;
        // A null lastMove or undoState on the source leaves this board's own value in place.
        if (board.lastMove != null) {
            this.lastMove = board.lastMove.clone();
        }
        if (board.undoState != null) {
            this.undoState = board.undoState.clone();
        }
    }

    /**
     * Updates last move associated to board
     *
     * @param m The last move as object
     */
    public void setLastMove(Move m) {
        lastMove = m;
    }

    /** Puts a piece on the square at the given coordinates */
    public void setSquare(int file, int rank, char p) {
        // An index outside the array throws ArrayIndexOutOfBoundsException; isOnBoard checks
        // coordinates first.
        squares[indexOf(file, rank)] = p;
    }

    /**
     * This is convenience method to allow use of square object.
     *
     * @param s Square to set
     * @param p Piece to set
     */
    public void setSquareAt(Square s, char p) {
        setSquare(s.getFile(), s.getRank(), p);
    }

    /** TRUE to habilitate castle */
    public void setWhiteKingsideCastle(boolean kingsideCastle) {
        whiteKingsideCastle = kingsideCastle;
    }

    /** TRUE to habilitate castle */
    public void setWhiteQueensideCastle(boolean queensideCastle) {
        whiteQueensideCastle = queensideCastle;
    }

    /**
     * Flag passed to method determines if white to move.
     * If false then black to move.
     */
    public void setWhiteToMove(boolean whiteToMove) {
        this.whiteToMove = whiteToMove;
    }

    /** Switches turn */
    public void switchTurn() {
        setWhiteToMove(!isWhiteToMove());
    }

    /** @return Defined logical width  */
    public int getWidth() {
        return width;
    }

    /** @return Defined logical height */
    public int getHeight() {
        return height;
    }

    /**
     * @param file Coordinate
     * @param rank Coordinate
     * @return TRUE when the square is empty
     */
    public boolean isEmpty(int file, int rank) {
        return getSquare(file, rank) == '_';
    }

    /** @return TRUE when the square is empty */
    public boolean isEmptyAt(Square s) {
        return isEmpty(s.getFile(), s.getRank());
    }

    /** @return Complete clone of instance */
    @Override
    public Board clone() {
        Board clone = null;

        try {
            // super.clone copies every field, then copyFrom gives the copy its own array, move and
            // undo state.
            clone = (Board) super.clone();
            clone.copyFrom(this);
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
        return clone;
    }

    /**
     * Counts all pieces on board
     *
     * @return Number of pieces found
     */
    public int countPieces() {
        int i = 0;
        for (char p : squares) {
            // Any value other than '_' is counted, including unset char 0 squares.
            if (p != '_') {
                i++;
            }
        }
        return i;
    }

    /** Calculates offset for piece data */
    protected int indexOf(int file, int rank) {
        // Rows of width squares follow each other; on 8x8, file 4 rank 6 gives 8*6+4 = 52.
        return (width * rank) + file;
    }

    /** @return File index if any */
    public int getEnPassantFile() {
        return enPassantFile;
    }

    /** @return Count of half moves */
    public int getHalfMoveClock() {
        return halfMoveClock;
    }

    /** @return Last move as object */
    public Move getLastMove() {
        return lastMove;
    }

    /** @return UndoState from last move as object */
    public UndoState getUndoState() {
        return undoState;
    }

    /**
     * Upper-case piece letters are used for white and lower-case letters
     * for black.
     * <table><caption>Documented FEN pieces</caption>
     * <tr><td>King</td><td>K, k</td></tr>
     * <tr><td>Queen</td><td>Q, q</td></tr>
     * <tr><td>Rook</td><td>R, r</td></tr>
     * <tr><td>Bishop</td><td>B, b</td></tr>
     * <tr><td>Knight</td><td>N, n</td></tr>
     * <tr><td>Pawn</td><td>P, p</td></tr>
     * </table>
     *
     * @return The piece character on the square, '_' when empty.
     */
    public char getSquare(int file, int rank) {
        return squares[indexOf(file, rank)];
    }

    /** @return Known piece by logical square location */
    public char getSquareAt(Square s) {
        return getSquare(s.getFile(), s.getRank());
    }

    /** @return Piece counts by type */
    public Hashtable<Character, Integer> countPieceTypes() {
        // Keys keep their case, so 'P' and 'p' count apart; a board with no pieces gives an empty
        // table.
        Hashtable<Character, Integer> ret =
                new Hashtable<Character, Integer>();
        Character key;
        int count;
        for (char p : squares) {
            if (p != '_') {
                if (ret.containsKey(p)) {
                    count = ret.get(p).intValue() + 1;
                    ret.remove(p);
                    key = p;
                } else {
                    count = 1;
                    key = p;
                }
                ret.put(key, count);
            }
        }
        return ret;
    }

    /** @return TRUE when black player may castle king */
    public boolean canCastleBlackKing() {
        return blackKingsideCastle;
    }

    /** @return TRUE when black player may castle queen */
    public boolean canCastleBlackQueen() {
        return blackQueensideCastle;
    }

    /** @return TRUE if black to move */
    public boolean isBlackToMove() {
        return !whiteToMove;
    }

    /**
     * Results in TRUE if can be accessed like (e.g.) board.getSquare(file, rank)
     * @return TRUE if can be argument to getSquare and be valid
     */
    public boolean isOnBoard(Square s) {
        // Valid means 0 <= file < width and 0 <= rank < height.
        return !((s.getFile() < 0)
                || (s.getRank() < 0)
                || (s.getFile() >= getWidth())
                || (s.getRank() >= getHeight()));
    }

    /**
     * Simplifies promotion detection. It examines if a pawn
     * moves onto its last rank.
     * @param m Move with pawn
     * @return TRUE if promoting pawn detected
     */
    public boolean isPromotion(Move m) {
        char p = getSquare(m.getFromFile(), m.getFromRank());
        // 'P' promotes on rank 0 and 'p' on rank 7. Rank 7 is fixed, not taken from height, and
        // the target square is not checked.
        return ((p == 'P') && m.getToRank() == 0)
                || ((p == 'p') && m.getToRank() == 7);
    }
}
