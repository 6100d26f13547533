package app.chess.board;

/**
 * Move centralizes the way moves are crafted: source and target
 * coordinates plus an optional flag character.
 */
public class Move implements Cloneable {
    /** Coordinate of move */
    protected int fromFile;
    /** Coordinate of move */
    protected int fromRank;
    /** Coordinate of move */
    protected int toFile;
    /** Coordinate of move */
    protected int toRank;
    /** Extra character, e.g. a promotion piece; '#' means not flagged */
    protected char flag;

    /** Coordinates of board */
    public Move(int fromFile, int fromRank, int toFile, int toRank) {
        setSquares(fromFile, fromRank, toFile, toRank);
        this.flag = '#'; // not flagged
    }

    /** Sets move in board by coordinates */
    public Move(Square from, Square to) {
        this(from.getFile(), from.getRank(), to.getFile(), to.getRank());
    }

    /** @return Complete clone of instance */
    @Override
    public Move clone() {
        Move clone = null;

        try {
            // All fields are primitives, so the copy shares no state with this move.
            clone = (Move) super.clone();
            clone.fromFile = fromFile;
            clone.fromRank = fromRank;
            clone.toFile = toFile;
            clone.toRank = toRank;
            clone.flag = flag;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
        return clone;
    }

    /** @return Flag character of this move */
    public char getFlag() {
        return flag;
    }

    /** @return Source square as such */
    public Square getFrom() {
        // A new Square is made on each call; changing it does not alter this move.
        return new Square(getFromFile(), getFromRank());
    }

    /** @return File of source */
    public int getFromFile() {
        return fromFile;
    }

    /** @return Rank of source */
    public int getFromRank() {
        return fromRank;
    }

    /** @return Destination square as such */
    public Square getTo() {
        return new Square(getToFile(), getToRank());
    }

    /** @return File of target */
    public int getToFile() {
        return toFile;
    }

    /** @return Rank of target */
    public int getToRank() {
        return toRank;
    }

    /** @return TRUE when significant flag character found */
    public boolean isFlagged() {
        // Any character other than '#' counts; both constructors start with '#'.
        return flag != '#';
    }

    /** @return TRUE when source square different from target */
    public boolean changesSquare() {
        // False exactly for the null move that Board.applyMove rejects.
        return ((getFromFile() != getToFile()) || (getFromRank() != getToRank()));
    }

    /** @return TRUE when the coordinates are the same. */
    public boolean sameAs(Move m) {
        // Compares coordinates only; the flag is ignored and m must not be null.
        return ((getFromFile() == m.getFromFile())
                && (getFromRank() == m.getFromRank()))
                && (getToFile() == m.getToFile())
                && (getToRank() == m.getToRank());
    }

    /** Sets source and target coordinates */
    public void setSquares(int fromFile, int fromRank, int toFile, int toRank) {
        this.fromFile = fromFile;
        this.fromRank = fromRank;
        this.toFile = toFile;
        this.toRank = toRank;
    }

    /** Defines the flag character for this move */
    public void setFlag(char f) {
        flag = f;
    }

    /** @return Notation representation of the move */
    @Override
    public String toString() {
        // The size is fixed at 8 and the flag is left out; (4,1) to (4,3) gives "e7-e5".
        return ""
            // assume square coordinate
            + getFrom().toAlgebraic(8)
            + "-"
            // assume square coordinate
            + getTo().toAlgebraic(8);
    }
}
