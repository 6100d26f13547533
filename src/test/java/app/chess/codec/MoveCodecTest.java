/*
 * Each case parses a FEN into a Board, builds a Move from coordinate text and checks what
 * formatMove writes. The cases cover a pawn capture, a knight move that needs its file because
 * both knights reach d2, a promotion, and a check suffix.
 */
package app.chess.codec;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import app.chess.board.Board;
import app.chess.board.FenParser;
import app.chess.board.Move;
import app.chess.board.Square;

public class MoveCodecTest {

	/** formatMove of a move such as "e7e8Q" on the position fen. */
	private static String san(String fen, String m) {
		Board board = new Board();
		new FenParser(board).parseFen(fen);
		// Files map to 0-7 from a, and ranks to 0 at rank 8, matching the Board's top-first rows.
		Move move = new Move(new Square(m.charAt(0) - 'a', '8' - m.charAt(1)), new Square(m.charAt(2) - 'a', '8' - m.charAt(3)));
		if (m.length() > 4)
			move.setFlag(m.charAt(4));
		return MoveCodec.formatMove(move, board);
	}

	@Test
	public void formatMoveWritesSan() {
		assertEquals("exd5", san("rnbqkbnr/ppp1pppp/8/3p4/4P3/8/PPPP1PPP/RNBQKBNR w KQkq d6 0 2", "e4d5"));
		assertEquals("Nbd2", san("rnbqkbnr/pppppppp/8/8/8/5N2/PPP1PPPP/RNBQKB1R w KQkq - 0 1", "b1d2"));
		assertEquals("e8=Q", san("8/4P3/8/8/8/8/k7/4K3 w - - 0 1", "e7e8Q"));
		assertEquals("Qh5+", san("rnbqkbnr/ppppp1pp/5p2/8/4P3/8/PPPP1PPP/RNBQKBNR w KQkq - 0 2", "d1h5"));
	}
}
