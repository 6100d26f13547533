/*
 * Drives the chess search. search resets the move generator to a start position, replays the
 * recorded moves, sets the ChessSearch limits and runs it. Afterwards getBestMove, getScore,
 * getDepth and getNps read the results. getTargetSquares shares the generator and move buffer with
 * the search, so the methods that touch them are synchronized. depth picks the mode: zero means a
 * time-limited search, any other value a node-limited one.
 */
package chess.engine;

import android.util.Log;

import app.chess.codec.MoveCodec;
import chess.engine.model.ChessSearch;
import chess.engine.model.MoveGenerator;
import chess.engine.model.MoveTables;
import app.chess.history.MoveList;
import app.chess.history.MoveRecord;
import app.chess.board.Board;
import app.chess.board.Move;
import app.chess.board.Square;

import com.peldetro.rivalchess.app.AppConfig;

import java.util.Iterator;
import java.util.Vector;

/**
 * Front end to the chess search: sets up positions, runs searches and lists legal target squares.
 */
public class ChessEngine {

	protected MoveTables core = null; 

	public ChessSearch search = null; // The search object

	protected MoveGenerator generator = null; // The current board position
	protected int depth = 0;
	private int timeLimit = 4000;
	private int maxNodes = 10000;
	private int threads = 2;
	
	/**
	 * Used by getTargetSquares; generateMoves fills it, and a zero entry marks the end of the
	 * list.
	 */
	private int[] moveBuffer = new int[220];
	private int startLevel = AppConfig.maxAvatarIndex;

	public ChessEngine() {
		MoveTables core = new MoveTables();
		initialize(core);
	}

	/**
	 * level always receives timeLimit from search. With depth zero it is the time limit in
	 * milliseconds. Otherwise the time cap is one hour and level feeds the node budget.
	 */
	private synchronized void configureSearch(int level) {
		search.allocateHash(threads);
		
		search.setBoard(generator);
		if (depth == 0) {
			search.setRandomness(148);
			search.setTimeLimit(level); 
			search.setNodeLimit(Integer.MAX_VALUE);
		} 
		else {
			if (depth != 0) {
				search.setRandomness(148);
				search.setTimeLimit(1000 * 3600); 
				// Limit the search by a node budget that grows with the level
				float nodeDivider = (float)(startLevel + 1 - level);
				float incNodeDivider = (float)(16 * nodeDivider);
				float nodeMultiplier =  (maxNodes / incNodeDivider) * level;
				// The budget is maxNodes times level squared, divided by 16 times (startLevel + 1
				// - level). For startLevel 10 and level 5: 10000 / 96 * 5 = 520.8, and times 5
				// gives 2604 nodes. A level equal to startLevel + 1 divides by zero, and the int
				// cast turns the infinite float into Integer.MAX_VALUE.
				int finalMaxNodesForLevel = (int)(nodeMultiplier * level);
				Log.d("NAX Engine", "$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$ nodeDivider = " + nodeDivider + " incNodeDivider = " + incNodeDivider + " nodeMultiplier = " + nodeMultiplier + " finalMaxNodesForLevel = " + finalMaxNodesForLevel);
				search.setNodeLimit(finalMaxNodesForLevel);
			} else {
				search.setRandomness(level);
				search.setTimeLimit(1000 * 3600); 
				search.setNodeLimit(Integer.MAX_VALUE);
			}
		}
		search.search();
	}

	private synchronized void applyMoves(Board startPosition, MoveList moves, int moveTime) {

		// Set the board to the start position
		generator.setPosition(startPosition);

		// Apply all the moves
		if (moves != null) {
			MoveRecord[] moveItems = moves.snapshot();
			for (int c = 0; c < moveItems.length; c++) {
				// Hyphens are removed, so notation like e2-e4 reaches parseMove as e2e4.
				String moveString = moveItems[c].notation().replaceAll("-", "");
				int move = MoveCodec.parseMove(moveString);
				try {
					generator.makeMove(move);
				} catch (Exception ex) {
					// A move that throws while being applied ends the whole process with status 0.
					System.exit (0);
				} 
			}
		}
		
		configureSearch(moveTime);
	}

	private void initialize (MoveTables newCore) { 

		core = newCore;

		search = new ChessSearch();

		search.setPonder(false);

		/*
		 * set up movegen board for Search
		 */

		generator = new MoveGenerator(core);
		MoveCodec.squareFromIndex(0);


	}

	public boolean stopSearch() {
		search.stop();
		return true;
	}

	public int getDepth() {

		return search == null ? 0 : search.getDepth();
	}

	public synchronized Move getBestMove() {
		return MoveCodec.decodeMove(search.getBestMove());
	}

	public int getScore() {

		return search == null ? 0 : search.getScore();
	}

	public synchronized Square[] getTargetSquares(Board board, Square square) {

		this.generator.setPosition(board);
		Square sq = null;

		int i = 0;
		Vector<Square> squares = new Vector<Square>();
		this.generator.generateMoves(moveBuffer);
		while (moveBuffer[i] != 0) {
			// Each move packs its from-square index in bits 16 to 21 and its to-square in bits 0
			// to 5; for example, (12 << 16) | 28 gives from 12 and to 28.
			Square from = MoveCodec.squareFromIndex((moveBuffer[i] >>> 16) & 63);
			if (from.equals(square)) {

				// Moves that makeMove rejects are skipped. Accepted moves are recorded and then
				// undone, so the generator is back at the given position for the next entry.
				if (this.generator.makeMove(moveBuffer[i])) {

					sq = MoveCodec.squareFromIndex(moveBuffer[i] & 63);
					squares.add(sq);

					this.generator.unmakeMove();

				}
			}
			i++;

		}

		Square[] ret = new Square[squares.size()];
		int c = 0;
		for (Iterator iterator = squares.iterator(); iterator.hasNext();) {
			ret[c] = (Square) iterator.next();
			c++;
		}
		return ret;
	}

	public int getNps()
	{
		return search == null ? 0 : search.getNps();
	}

	public double getFillPercent() {

		return search.getFillPercent();
	}

	public void reset() {

		stopSearch(); 
		search.resetSearchState();
	}

	public synchronized int countLegalMoves(MoveGenerator mGen) {

		int mvs[]=new int[220];
		mGen.generateMoves(mvs);
		int i = 0;
		int moveCt = 0;
		while (mvs[i]!=0) {

			if (mGen.makeMove(mvs[i])) {

				moveCt++;
				mGen.unmakeMove();
			}

			i++;
		} 

		return moveCt;
	}

	public synchronized void setTimeLimit(int msec) {
		this.timeLimit = msec;
	}

	public synchronized void setDepth(int depth) {

		this.depth = depth;
	}

	public synchronized void search(Board startPosition, MoveList moves) {
		applyMoves(startPosition, moves, timeLimit);
	}

	public boolean isAborted() {

		return search.isAborted();
	}
}
