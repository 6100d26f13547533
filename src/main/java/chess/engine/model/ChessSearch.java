/*
 * search() keeps only the root moves that makeMove accepts, ranks them, then deepens one ply at a
 * time. Each root move is scored by alphaBeta, which hands depth zero to quiesce. Every node
 * passes through spend(), which sets outOfBudget; from then on all levels unwind, and the 0 they
 * return is thrown away. The board is changed in place by makeMove and unmakeMove, so it must be
 * set before search() and left alone until it returns. The table, killers and per-ply buffers
 * outlive each search, and age tells this search's table entries from older ones.
 */
package chess.engine.model;

/**
 * Iterative-deepening alpha-beta search with quiescence and a transposition table. It runs on the
 * engine thread while the play screen reads its progress from the UI thread, hence the volatile
 * fields. The first iteration always completes unless stop() is called, so that a move is chosen
 * even on the smallest budget; later ones end when the node budget or the time limit runs out.
 */
public class ChessSearch {

	/**
	 * A mate is scored MATE minus its ply, so any magnitude beyond MATE - MAX_PLY is a mate score;
	 * EXACT, LOWER and UPPER are the bound kinds kept in the low two bits of an entry's flags.
	 */
	private static final int INFINITY = 32000, MATE = 30000, MAX_PLY = 64, EXACT = 0, LOWER = 1, UPPER = 2;
	/**
	 * Indexed by piece code % 6 (pawn, knight, bishop, queen, king, rook); the PHASE of a full set
	 * of both sides' pieces sums to 24.
	 */
	private static final int[] WORTH = { 1, 3, 3, 9, 0, 5 }, PHASE = { 0, 1, 1, 4, 0, 2 };

	private MoveGenerator board;
	/**
	 * A single entry until allocateHash runs; lookups mask the hash with length - 1, so the length
	 * must stay a power of two.
	 */
	private TranspositionEntry[] table = { new TranspositionEntry() };
	private final int[][] lists = new int[MAX_PLY + 1][256], orders = new int[MAX_PLY + 1][256];
	private final int[][] killers = new int[MAX_PLY + 1][2];
	private int randomness, timeLimit = Integer.MAX_VALUE, nodeLimit = Integer.MAX_VALUE, iteration, age;
	private long seed;
	private boolean outOfBudget;
	private volatile boolean stopRequested, aborted;
	private volatile int bestMove, depth, score, nodes;
	private volatile long startTime, endTime;

	public void setBoard(MoveGenerator board) {
		this.board = board;
	}

	/** The search thinks only when the engine is to move, so there is nothing to switch. */
	public void setPonder(boolean ponder) {
	}

	/** Makes a transposition table of about that many megabytes, kept while the size stays the same. */
	public void allocateHash(int megabytes) {
		// Assumes 64 bytes per entry and rounds down to a power of two, e.g. 16 MB gives 262144
		// entries and 0 MB gives 1.
		int size = Integer.highestOneBit(Math.max(1, (megabytes << 20) / 64));
		if (table.length != size) {
			table = new TranspositionEntry[size];
			for (int i = 0; i < size; i++)
				table[i] = new TranspositionEntry();
		}
	}

	/** Adds to each evaluation a term of 0 to n / 10 centipawns, fixed for a position within one search. */
	public void setRandomness(int n) {
		randomness = n;
	}

	/** The time limit in milliseconds. */
	public void setTimeLimit(int ms) {
		timeLimit = ms;
	}

	/** The node budget. */
	public void setNodeLimit(int nodes) {
		nodeLimit = nodes;
	}

	/** Searches the position set with setBoard, which it leaves as it was; getBestMove() then gives a legal move if there is one. */
	public void search() {
		stopRequested = aborted = outOfBudget = false;
		nodes = depth = score = bestMove = 0;
		endTime = 0;
		startTime = System.currentTimeMillis();
		seed = System.nanoTime();
		age++;
		int[] root = new int[256], order = new int[256];
		// generate yields pseudo-legal moves; a move is kept only if makeMove accepts it, and the
		// kept moves are packed to the front of root.
		int count = board.generate(root, false), n = 0;
		for (int i = 0; i < count; i++)
			if (board.makeMove(root[i])) {
				board.unmakeMove();
				root[n++] = root[i];
			}
		rank(root, order, n, 0, 0);
		for (int i = 0; i < n; i++)
			pick(root, order, i, n);
		if (n > 0)
			bestMove = root[0];
		for (int d = 1; d < MAX_PLY && n > 0 && !outOfBudget; d++) {
			iteration = d;
			int alpha = -INFINITY;
			for (int i = 0; i < n; i++) {
				board.makeMove(root[i]);
				// With beta at INFINITY a root move can never fail high, so it gets an exact score
				// whenever it beats alpha.
				int s = -alphaBeta(d - 1, -INFINITY, -alpha, 1);
				board.unmakeMove();
				// A subtree cut short returns 0, which must not be compared, so bestMove only ever
				// comes from root moves searched to the end.
				if (outOfBudget)
					break;
				if (s > alpha) {
					alpha = score = s;
					bestMove = root[i];
					System.arraycopy(root, 0, root, 1, i); // the best move so far goes first
					root[0] = bestMove;
				}
			}
			if (!outOfBudget)
				depth = d;
			// With a single legal move, or once a mate score is found, deeper iterations are
			// skipped.
			if (n == 1 || Math.abs(alpha) >= MATE - MAX_PLY)
				break;
		}
		endTime = System.currentTimeMillis();
		// Only stop() counts as an abort; running out of nodes or time does not.
		aborted = stopRequested;
	}

	private int alphaBeta(int draft, int alpha, int beta, int ply) {
		boolean check = board.isInCheck();
		// Check extension: a side in check is searched one ply deeper, so it is never handed to
		// quiesce at this node.
		if (check)
			draft++;
		if (draft <= 0)
			return quiesce(alpha, beta, ply);
		if (spend())
			return 0;
		// Draw scores apply after 100 half-moves without a pawn move or capture, or when the
		// position already stood once on the path since setPosition.
		if (board.halfMoveClock >= 100 || board.repetitions() >= 2)
			return 0;
		if (ply >= MAX_PLY)
			return evaluate();
		TranspositionEntry e = table[(int) board.hash & table.length - 1];
		int ttMove = 0;
		if (e.valid && e.hashKey == board.hash) {
			ttMove = e.fromSquare << 16 | e.toSquare | (e.flags >> 2) << 6;
			// Mate scores are stored relative to the node and shifted back by ply, e.g. a stored
			// MATE - 3 read at ply 4 becomes MATE - 7.
			int s = e.score > MATE - MAX_PLY ? e.score - ply : e.score < MAX_PLY - MATE ? e.score + ply : e.score;
			int bound = e.flags & 3;
			// Cutoff only if the entry was searched at least this deep and its bound settles the
			// current window.
			if (e.depth >= draft && (bound == EXACT || bound == LOWER && s >= beta || bound == UPPER && s <= alpha))
				return s;
		}
		int[] list = lists[ply], order = orders[ply];
		int n = board.generate(list, false), best = -INFINITY, bestHere = 0, legal = 0, alpha0 = alpha;
		rank(list, order, n, ply, ttMove);
		for (int i = 0; i < n; i++) {
			int m = pick(list, order, i, n);
			if (!board.makeMove(m))
				continue;
			legal++;
			int s = -alphaBeta(draft - 1, -beta, -alpha, ply + 1);
			board.unmakeMove();
			if (outOfBudget)
				return 0;
			if (s > best) {
				best = s;
				bestHere = m;
				alpha = Math.max(alpha, s);
				if (s >= beta) {
					// Only quiet moves (empty target square) become killers, and a move equal to
					// the first killer is not stored twice.
					if (board.pieces[m & 63] < 0 && killers[ply][0] != m) {
						killers[ply][1] = killers[ply][0];
						killers[ply][0] = m;
					}
					break;
				}
			}
		}
		// Checkmate gives ply - MATE, so a mate found nearer the root scores lower for the mated
		// side; with no check it is stalemate, 0.
		if (legal == 0)
			return check ? ply - MATE : 0;
		if (e.age != age || draft >= e.depth) {
			e.valid = true;
			e.hashKey = board.hash;
			e.age = age;
			e.depth = (byte) draft;
			e.score = best > MATE - MAX_PLY ? best + ply : best < MAX_PLY - MATE ? best - ply : best;
			// A fail high stores a lower bound, a score above the original alpha an exact one,
			// else an upper bound; bits 2-4 hold the best move's promotion bits.
			e.flags = (byte) ((best >= beta ? LOWER : best > alpha0 ? EXACT : UPPER) | (bestHere >> 6 & 7) << 2);
			e.fromSquare = (byte) (bestHere >>> 16);
			e.toSquare = (byte) (bestHere & 63);
		}
		return best;
	}

	private int quiesce(int alpha, int beta, int ply) {
		if (spend())
			return 0;
		int stand = evaluate();
		if (stand >= beta || ply >= MAX_PLY)
			return stand;
		alpha = Math.max(alpha, stand);
		int[] list = lists[ply], order = orders[ply];
		int n = board.generate(list, true);
		rank(list, order, n, ply, 0);
		for (int i = 0; i < n; i++) {
			int m = pick(list, order, i, n);
			if (!board.makeMove(m))
				continue;
			int s = -quiesce(-beta, -alpha, ply + 1);
			board.unmakeMove();
			if (outOfBudget)
				return 0;
			if (s > alpha) {
				alpha = s;
				if (s >= beta)
					break;
			}
		}
		return alpha;
	}

	/** Counts a node; true once stop() was called or, after the first iteration, a limit is reached. */
	private boolean spend() {
		int n = ++nodes;
		// The clock is read only every 256 nodes; iteration > 1 keeps the first iteration free of
		// both limits, leaving only stop().
		if (stopRequested || iteration > 1 && (n >= nodeLimit
				|| (n & 255) == 0 && System.currentTimeMillis() - startTime >= timeLimit))
			outOfBudget = true;
		return outOfBudget;
	}

	/** Sort keys: the table's move, then captures (most valuable victim, least valuable attacker) and queen promotions, then killers. */
	private void rank(int[] list, int[] order, int n, int ply, int ttMove) {
		int[] p = board.pieces;
		for (int i = 0; i < n; i++) {
			int m = list[i], victim = p[m & 63];
			// E.g. pawn takes queen is 1048576 + 9 * 16 - 1 = 1048719, ranked above rook takes
			// queen (1048715); a quiet queen promotion is 1 << 20 and a killer 1 << 19.
			order[i] = m == ttMove ? 1 << 30
					: victim >= 0 ? (1 << 20) + WORTH[victim % 6] * 16 - WORTH[p[m >>> 16] % 6]
					: (m & 0x1C0) == 0xC0 ? 1 << 20
					: m == killers[ply][0] || m == killers[ply][1] ? 1 << 19 : 0;
		}
	}

	/** Brings the move with the highest key among i..n-1 to place i and returns it. */
	private static int pick(int[] list, int[] order, int i, int n) {
		int b = i;
		for (int j = i + 1; j < n; j++)
			if (order[j] > order[b])
				b = j;
		int m = list[b], o = order[b];
		list[b] = list[i];
		order[b] = order[i];
		list[i] = m;
		order[i] = o;
		return m;
	}

	/** Material and placement, blended from middle game to end game, for the side to move. */
	private int evaluate() {
		int middle = 0, end = 0, phase = 0;
		for (int s = 0; s < 64; s++) {
			int p = board.pieces[s];
			if (p < 0)
				continue;
			int sign = p < 6 ? 1 : -1;
			middle += sign * board.t.middleValue[p][s];
			end += sign * board.t.endValue[p][s];
			phase += PHASE[p % 6];
		}
		phase = Math.min(phase, 24);
		// At phase 12 the middle and end values count half each. The random term is floorMod of
		// hash xor seed by randomness / 10 + 1, so randomness 0 adds nothing and 50 adds 0 to 5.
		int e = (middle * phase + end * (24 - phase)) / 24 + (int) Math.floorMod(board.hash ^ seed, randomness / 10 + 1L);
		return board.side == 0 ? e : -e;
	}

	public void stop() {
		stopRequested = true;
	}

	/** True when stop() ended the last search. */
	public boolean isAborted() {
		return aborted;
	}

	public void resetSearchState() {
		bestMove = depth = score = nodes = 0;
		startTime = endTime = 0;
		aborted = false;
	}

	/** The best move found, encoded; 0 when there is no legal move. */
	public int getBestMove() {
		return bestMove;
	}

	/** The depth of the last completed iteration. */
	public int getDepth() {
		return depth;
	}

	/** The best move's score in centipawns for the side to move. */
	public int getScore() {
		return score;
	}

	public int getNps() {
		long ms = elapsed();
		return ms > 0 ? (int) (nodes * 1000L / ms) : nodes;
	}

	/** How much of its node budget or time limit, whichever is more, the search has used: 0 to 100. */
	public int getFillPercent() {
		// E.g. 5000 of 10000 nodes gives 50 and 200 of 1000 ms gives 20, so 50 is returned; with
		// both limits left at Integer.MAX_VALUE it stays near 0.
		return (int) Math.min(100, Math.max(nodes * 100L / Math.max(1, nodeLimit), elapsed() * 100 / Math.max(1, timeLimit)));
	}

	private long elapsed() {
		long start = startTime, end = endTime;
		return start == 0 ? 0 : (end != 0 ? end : System.currentTimeMillis()) - start;
	}
}
