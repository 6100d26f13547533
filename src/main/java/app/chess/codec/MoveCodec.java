/*
 * Converts chess moves between Move and Square objects, a packed int, coordinate text and
 * algebraic notation. The int keeps the from-square index in bits 16-21, the to-square index in
 * bits 0-5 and a promotion piece in bits 6-8, and encodeMove, parseMove, decodeMove and moveToUci
 * all read or write that layout. moveToSan reads piece codes and the generated move list from a
 * MoveGenerator, then makes and unmakes the move on it to test for check.
 */
package app.chess.codec;

import chess.engine.model.MoveGenerator;
import chess.engine.model.MoveTables;
import app.chess.board.Board;
import app.chess.board.Move;
import app.chess.board.Square;

public class MoveCodec
{
    /**
     * Used only through formatMove, which resets the generator's position on each call.
     */
    private static MoveTables tables = new MoveTables();
    private static MoveGenerator generator = new MoveGenerator(tables);

    public static int squareIndex(Square square)
    {
        // Indexes run backwards: file 0, rank 0 gives 63 and file 7, rank 7 gives 0;
        // squareFromIndex undoes this for 0 to 63.
        return 63 - square.getRank() * 8 - square.getFile();
    }

    public static Square squareFromIndex(int index)
    {
        index = 63 - index;
        int file = index % 8;
        int rank = index / 8;
        return new Square(file, rank);
    }

    public static int encodeMove(Move move)
    {
        Square fromSquare = move.getFrom();
        Square toSquare = move.getTo();
        int answer = MoveCodec.squareIndex(fromSquare) << 16 | MoveCodec.squareIndex(toSquare);

        switch (move.getFlag())
        {
            case 'n':
            case 'N':
                answer = answer | 0x0100;
                break;
            case 'b':
            case 'B':
                answer = answer | 0x0080;
                break;
            case 'r':
            case 'R':
                answer = answer | 0x0040;
                break;
            case 'q':
            case 'Q':
                // The queen value 0x00C0 is the bishop and rook bits together, so decodeMove
                // compares the whole three-bit field rather than testing single bits.
                answer = answer | 0x00C0;
                break;
        }

        return answer;
    }

    public static int parseMove(String strMove)
    {
        // Uppercasing lets "e2e4" and "E2E4" parse alike; digit '2' gives rank 6, so e2 is
        // Square(4, 6), index 63-48-4 = 11, and "e2e4" returns 11<<16 | 27. A string shorter than
        // four characters makes charAt throw.
        int file = strMove.toUpperCase().charAt(0) - 'A';
        int rank = 7 - (strMove.toUpperCase().charAt(1) - '1');
        int fromSquare = MoveCodec.squareIndex(new Square(file, rank));
        file = strMove.toUpperCase().charAt(2) - 'A';
        rank = 7 - (strMove.toUpperCase().charAt(3) - '1');
        int toSquare = MoveCodec.squareIndex(new Square(file, rank));
        int promo;

        if (strMove.length() == 5)
        {
            switch (strMove.toUpperCase().charAt(4))
            {
                case 'N':
                    promo = toSquare | 0x0100;
                    break;
                case 'B':
                    promo = toSquare | 0x0080;
                    break;
                case 'R':
                    promo = toSquare | 0x0040;
                    break;
                case 'Q':
                    promo = toSquare | 0x00C0;
                    break;
                // An unknown fifth character leaves the move with no promotion bits.
                default:
                    promo = toSquare;
                    break;
            }
            toSquare = promo;
        }
        return fromSquare << 16 | toSquare;
    }

    public static Move decodeMove(int move)
    {
        Square fromSquare = squareFromIndex((move >> 16) & 0x3F);
        Square toSquare = squareFromIndex(move & 0x3F);
        Move m = new Move(fromSquare, toSquare);

        // Masking 0x01C0 picks the three promotion bits; (move & 0x38) >= 56 holds for target
        // indexes 56 to 63, the rank with index 0, which gets the upper-case letter.
        switch (move & 0x01C0)
        {
            case 0x0100:
                m.setFlag((move & 0x38) >= 56 ? 'N' : 'n');
                break;
            case 0x0080:
                m.setFlag((move & 0x38) >= 56 ? 'B' : 'b');
                break;
            case 0x0040:
                m.setFlag((move & 0x38) >= 56 ? 'R' : 'r');
                break;
            case 0x00C0:
                m.setFlag((move & 0x38) >= 56 ? 'Q' : 'q');
                break;
            default:
                m.setFlag('#');
                break;
        }
        return m;
    }

    public static String moveToSan(int move, MoveGenerator moveGenerator)
    {
        String san = "";
        int to = move & 0x3F;
        int from = (move >>> 16) & 0x3F;
        int promo = move & 0x01C0;

        // Piece codes modulo 6 choose the letter; 0 gives no letter, and is treated as a pawn
        // below.
        switch (moveGenerator.pieces[from] % 6)
        {
            case 4:
                san = "K";
                break;
            case 3:
                san = "Q";
                break;
            case 5:
                san = "R";
                break;
            case 2:
                san = "B";
                break;
            case 1:
                san = "N";
                break;
        }

        int moveList[] = new int[220];

        moveGenerator.generateMoves(moveList);
        int m = moveList[0] & 0x00FFFFFF;
        char disambiguate = ' ';
        int t, f;

        // The list ends at the first entry whose low 24 bits are zero. Any other move of an
        // identical piece code to the same target sets the disambiguator, which is the moving
        // piece's rank digit when the two share a file and its file letter otherwise; the last
        // such move in the list decides.
        for (int i = 0; m != 0; m = moveList[++i] & 0x00FFFFFF)
        {
            t = m & 0x3F;
            f = (m >>> 16) & 0x3F;
            if (t == to && moveGenerator.pieces[f] == moveGenerator.pieces[from] && (f != from || t != to))
            {
                if ((f % 8) == (from % 8))
                {
                    disambiguate = (char) (from / 8 + '1');
                }
                else
                {
                    // Index % 8 is 7 minus the file, so 7 - (from % 8) restores it: from 11 gives
                    // 'e'.
                    disambiguate = (char) (7 - (from % 8) + 'a');
                }
            }
        }

        // A pawn capture already names its file below, as in "cxd6".
        if (disambiguate != ' ' && moveGenerator.pieces[from] % 6 != 0)
        {
            san = san + disambiguate;
        }

        // an occupied target square, or a pawn changing file (en passant), means a capture
        if (moveGenerator.pieces[to] != -1 || moveGenerator.pieces[from] % 6 == 0 && from % 8 != to % 8)
        {
            if (moveGenerator.pieces[from] % 6 == 0)
            {
                san = san
                    + (char) (7 - (from % 8) + 'a');
            }

            san = san + "x";
        }

        san = san + squareName(to);

        switch (promo)
        {
            case 0x0100:
                san = san + "=N";
                break;
            case 0x0080:
                san = san + "=B";
                break;
            case 0x0040:
                san = san + "=R";
                break;
            case 0x00C0:
                san = san + "=Q";
                break;
        }
        // A king moving two files castles; the h-file side has the lower index.
        if (moveGenerator.pieces[from] % 6 == 4 && Math.abs(to - from) == 2)
        {
            // This replaces the whole string built above.
            san = to < from ? "O-O" : "O-O-O";
        }
        // "+" is added only if makeMove succeeds, and unmakeMove restores the position afterwards.
        if (moveGenerator.makeMove(move))
        {
            if (moveGenerator.isInCheck())
            {
                san = san + "+";
            }
            moveGenerator.unmakeMove();
        }
        return san;
    }

    public static String formatMove(Move move, Board board)
    {
        // Sets the shared generator to the board before moveToSan reads its pieces.
        generator.setPosition(board);
        return moveToSan(MoveCodec.encodeMove(move), generator);
    }

    public static String squareName(int square)
    {
        Square s = squareFromIndex(square);
        char letter = (char)('a' + s.getFile());
        // Rank index 0 prints as 8: index 27 gives Square(4, 4) and "e4".
        int digit = 1 + (7 - s.getRank());
        return "" + letter + digit;
    }

    public static String moveToUci(int move)
    {
        // A zero move prints "zero" instead of the "h1h1" it would otherwise decode to.
        if (move==0) return "zero";

        Move m = decodeMove(move);
        char promo = m.getFlag();
        int from = (move >> 16) & 0x3F;
        int to = move & 0x3F;

        // decodeMove's '#' means no promotion and adds nothing; a promotion letter is lower-cased,
        // so a queen promotion ends in "q".
        return squareName(from) + squareName(to) +
        ((promo=='#' || promo==' ') ? "" : Character.toLowerCase(promo));
    }
}
