package app.chess.board;

/**
 * Object allows coordinate to intelligently return equality states
 */
public class Square {
    /** File coordinate */
    protected int file;
    /** Rank coordinate */
    protected int rank;

    /** Default */
    public Square() {
    }

    /** Sets coordinates */
    public Square(int f, int r) {
        setCoordinates(f, r);
    }

    /**
     * Returns standard chess notation for this Square instance.
     *
     * @param boardSize dimension of the board; For a normal {@link Board} this <br>
     * should be set to 8.
     * @return File letter followed by rank character, such as 'a1'.
     */
    public String toAlgebraic(int boardSize) {
        // File 4, rank 6 with size 8 gives "e2"; rank 0 prints as the highest digit.
        return "" + fileLetter(boardSize) + rankDigit(boardSize);
    }

    /**
     * Returns the file letter, starting at 'a' for file 0
     * @param boardSize dimension of the board; For a normal {@link Board} this
     * should be set to 8.
     * @return file letter
     */
    public char fileLetter(int boardSize) {
        // boardSize is unused; file 0 is 'a', and files past 25 run beyond 'z'.
        return (char) (getFile() + 'a');
    }

    /**
     * Returns the appropriate rank digit
     * @param boardSize dimension of the board; For a normal {@link Board} this
     * should be set to 8.
     * @return digit for boardSize minus the rank
     */
    public char rankDigit(int boardSize) {
        // forDigit returns char 0 when boardSize minus rank is outside 0 to 9, e.g. size 12 and
        // rank 0.
        return Character.forDigit(boardSize - getRank(), 10);
    }

    /** @return File coord */
    public int getFile() {
        return file;
    }

    /** @return Rank coord */
    public int getRank() {
        return rank;
    }

    /** @return TRUE when the other object is a square at the same location */
    @Override
    public boolean equals(Object o) {
        if (o instanceof Square) {
            Square o1 = (Square) o;
            if (o1.getFile() == file && o1.getRank() == rank) {
                return true;
            }
        }
        return false;
    }

    /** @return TRUE when specified square has same coordinates */
    public boolean isSameSquare(Square o) {
        // Unlike equals, this takes a Square and gives false for null.
        return ((o != null)
                && (getFile() == o.getFile() && getRank() == o.getRank()));
    }

    /** Use getters for access to these real coordinates */
    public void setCoordinates(int f, int r) {
        file = f;
        rank = r;
    }

    /** @return Representation of instance */
    @Override
    public String toString() {
        // A leading space, then file and rank, e.g. " 4:6".
        return " " + getFile() + ":" +  getRank();
    }
}
