/*
 * Each case starts a Game from a FEN, plays coordinate moves through makeMove and compares
 * getStatus with a code. The positions set up check, threefold repetition, the hundred-half-move
 * count, checkmate and stalemate, expected as codes 1 to 5 in that order.
 */
package app.game;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.chess.board.Board;
import app.chess.board.Move;
import app.chess.board.Square;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	private static final String START = "rnbqkbnr/pppppppp/8/8/8/8/PPPPPPPP/RNBQKBNR w KQkq - 0 1";

	/** Plays moves such as "g1f3" on a game started from fen on board; the game's status comes from Rules.evaluateResult. */
	private static int status(Board board, String fen, String... moves) {
		Game game = new Game(1, new Rules());
		game.setBoard(board);
		game.startFromFen(fen);
		for (String m : moves)
			game.makeMove(new Move(new Square(m.charAt(0) - 'a', '8' - m.charAt(1)), new Square(m.charAt(2) - 'a', '8' - m.charAt(3))));
		return game.getStatus();
	}

	@Test
	public void evaluateResultGivesEachCode() {
		assertEquals(1, status(new Board(), START, "e2e4", "f7f6", "d1h5"));
		// Two knight round trips bring the start position back for the third time.
		assertEquals(2, status(new Board(), START, "g1f3", "g8f6", "f3g1", "f6g8", "g1f3", "g8f6", "f3g1", "f6g8"));
		Board ninetyNineHalfMoves = new Board() {
			{
				// The instance initializer sets the clock to 99 before the game receives the
				// board.
				halfMoveClock = 99;
			}
		};
		assertEquals(3, status(ninetyNineHalfMoves, "4k3/8/8/8/8/8/8/4K1N1 w - - 0 1", "g1f3"));
		assertEquals(4, status(new Board(), START, "f2f3", "e7e5", "g2g4", "d8h4"));
		assertEquals(5, status(new Board(), "7k/8/5QK1/8/8/8/8/8 w - - 0 1", "f6f7"));
	}
}
