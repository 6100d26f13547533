/*
 * Exercises the engine through its entry points. perft walks generateMoves, makeMove and
 * unmakeMove and compares node counts with known totals. The search helper drives a full engine
 * search from a FEN, and one test calls stopSearch from another thread mid-search. A returned move
 * counts as legal when getTargetSquares for its from square contains its to square.
 */
package chess.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.chess.board.Board;
import app.chess.board.FenParser;
import app.chess.board.Move;
import app.chess.history.MoveList;
import chess.engine.model.MoveGenerator;
import com.peldetro.rivalchess.app.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class ChessEngineTest {

	private static final String START = "rnbqkbnr/pppppppp/8/8/8/8/PPPPPPPP/RNBQKBNR w KQkq - 0 1";

	private final ChessEngine engine = new ChessEngine();

	private static Board board(String fen) {
		Board b = new Board();
		new FenParser(b).parseFen(fen);
		return b;
	}

	private long perft(MoveGenerator g, int depth) {
		// At the last ply the engine's legal move count replaces expanding each move.
		if (depth == 1)
			return engine.countLegalMoves(g);
		int[] moves = new int[220];
		g.generateMoves(moves);
		long n = 0;
		// Loops until the 0 that generate writes after the last move; moves that makeMove rejects
		// are not counted.
		for (int i = 0; moves[i] != 0; i++)
			if (g.makeMove(moves[i])) {
				n += perft(g, depth - 1);
				g.unmakeMove();
			}
		return n;
	}

	@Test
	public void perftCountsLegalMoves() {
		engine.generator.setPosition(board(START));
		// 8902 is the standard perft total for the start position at depth 3.
		assertEquals(8902, perft(engine.generator, 3));
		// Both castlings, en passant (exd6), promotions with and without capture, a pinned pawn (f2).
		engine.generator.setPosition(board("r3k2r/1P6/8/3pP3/7q/8/p4P2/R3K2R w KQkq d6 0 1"));
		assertEquals(18536, perft(engine.generator, 3));
	}

	/** Searches as the engine thread does: depth 2 makes the level a node budget, depth 0 a time limit in ms. */
	private Move search(int depth, int level, String fen) {
		engine.setDepth(depth);
		engine.setTimeLimit(level);
		engine.search(board(fen), new MoveList());
		return engine.getBestMove();
	}

	@Test
	public void topLevelFindsMateInOne() {
		assertEquals("a1-a8", search(2, AppConfig.maxAvatarIndex, "6k1/5ppp/8/8/8/8/8/R5K1 w - - 0 1").toString());
	}

	@Test
	public void levelOneGivesLegalMoveWithinASecond() {
		long start = System.currentTimeMillis();
		Move move = search(2, 1, START);
		assertTrue(System.currentTimeMillis() - start < 1000);
		assertTrue(Arrays.asList(engine.getTargetSquares(board(START), move.getFrom())).contains(move.getTo()));
		assertFalse(engine.isAborted());
	}

	@Test
	public void stopAbortsRunningSearch() throws Exception {
		// A 60-second time limit, so the search ends early only through stopSearch.
		Thread thread = new Thread(() -> search(0, 60000, START));
		thread.start();
		Thread.sleep(300);
		engine.stopSearch(); // what the play screen calls to stop the engine
		thread.join(2000);
		assertFalse(thread.isAlive());
		assertTrue(engine.isAborted()); // true when stop() ended the search, so its move is not played
		Move move = engine.getBestMove();
		assertTrue(Arrays.asList(engine.getTargetSquares(board(START), move.getFrom())).contains(move.getTo()));
	}
}
