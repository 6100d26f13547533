package app.chess.board;

public class FenParser extends BoardComponent {
    public FenParser(Board b) {
        super(b);
    }

    /**
     * Parses Forsyth-Edwards notation.
     *
     * @param fen String to parse
     * @return TRUE when failure parsing occurs
     */
    public boolean parseFen(String fen) {
        // decoders
        char piece;
        int step = 0;
        int square = 0;
        int n = 0;
        boolean broken = false;

        // side definition
        char c = ' ';

        // an empty string counts as broken
        broken = fen.trim().isEmpty();

        // Parse FEN notation for squares if it is not broken
        if (broken == false) {
            // Squares are written as they are read, so a string that fails later leaves the board
            // partly changed.
            for (int count = 0; count < fen.length(); count++) {
                // step and count advance together here; step carries on into the fields below.
                c = fen.charAt(step++);

                // A digit n writes n empty squares; "8" on width 8 fills one row.
                if (c >= '0' && c <= '9') {
                    // walk a space for # found
                    n = Character.digit(c, 10);
                    for (int i = 1; i <= n; i++) {
                        // file = square % width and rank = square / width; square 10 on width 8
                        // gives file 2, rank 1. The first FEN row lands on rank 0, which
                        // toAlgebraic prints as the top digit.
                        int file = square % board.getWidth();
                        int rank = square / board.getWidth();

                        // Squares past the last one are counted below, not written.
                        if (square < board.getWidth() * board.getHeight()) {
                            board.setSquare(file, rank, '_');
                        }

                        square++;
                    }
                } else if (c == '/') {
                    // rank separator: nothing to store
                } else {
                    // any other character is stored as a piece
                    {
                        // Any other character, a space included, is stored as a piece.
                        int file = square % board.getWidth();
                        int rank = square / board.getWidth();

                        // assume piece is next
                        board.setSquare(file, rank, c);

                        square++;
                    }
                }

                // A space before the board is full means too few squares; it has already been
                // written above.
                if (c == ' ') {
                    broken = true;
                }
                // Stops when the last square is filled, leaving step on the space after the board.
                if (square == (board.getWidth() * board.getHeight())) {
                    break;
                } else if (square > (board.getWidth() * board.getHeight())) {
                    broken = true;
                    break;
                }
            }
        }

        if (broken == false) {
            // Exactly one space is expected between fields.
            step += 1; // space between pieces and side in the FEN string

            // handle connecting data; a string that ends here has no side
            c = (step < fen.length()) ? fen.charAt(step++) : ' ';
            // The side must be exactly 'w' or 'b'.
            if (c != 'w' && c != 'b') {
                broken = true;
            } else {
                board.setWhiteToMove(c == 'w');
            }

            if (broken == false) {
                // handle castling details
                board.setWhiteQueensideCastle(false);
                board.setWhiteKingsideCastle(false);
                board.setBlackQueensideCastle(false);
                board.setBlackKingsideCastle(false);
                step++; // space between side and castling
                // Reads up to the next space or the end; K and Q set the white rights, k and q the
                // black ones.
                for ( ; step < fen.length() && fen.charAt(step) != ' '; step++) {
                    piece = fen.charAt(step);
                    switch (piece) {
                        case 'K': // upper-case king side
                            board.setWhiteKingsideCastle(true);
                        break;
                        case 'Q': // upper-case queen side
                            board.setWhiteQueensideCastle(true);
                        break;
                        case 'k': // lower-case king side
                            board.setBlackKingsideCastle(true);
                        break;
                        case 'q': // lower-case queen side
                            board.setBlackQueensideCastle(true);
                        break;
                    }
                }

                step++; // space
                if (step >= fen.length()) {
                    // the string ends before the en passant field
                    broken = true;
                } else if (fen.charAt(step) != '-') {
                    // Only the file letter is read: "e3" gives 4. Later fields are not parsed.
                    board.setEnPassantFile((fen.charAt(step) - 'a'));
                } else {
                    board.setEnPassantFile(Board.noEnPassantFile);
                }
            }
        }

        return broken;
    }
}
