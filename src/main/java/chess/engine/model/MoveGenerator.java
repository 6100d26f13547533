/*
 * setPosition loads a Board and builds a Zobrist hash from the MoveTables keys. generate lists
 * pseudo-legal moves; makeMove plays one and pushes it with the packed prior state and the prior
 * hash, then undoes it at once if it leaves its own king attacked. unmakeMove pops the same stack
 * and takes the hash back from keys instead of recomputing it. kingSquare must track both kings
 * for the check tests, and calls to makeMove and unmakeMove must nest strictly.
 */
package chess.engine.model;

import java.util.Arrays;

import app.chess.board.Board;

/**
 * A position that generates its moves and plays and takes them back. Squares and piece codes are
 * those of MoveTables; a move is from << 16 | to, with a promotion in bits 6-8 (0x40 R, 0x80 B,
 * 0xC0 Q, 0x100 N).
 */
public class MoveGenerator {

	private static final int[] PROMOTED = { 3, 5, 2, 3, 1, 3, 3, 3 }; // piece type by promotion bits; none gives a queen

	/** The piece code on each square, -1 when empty. */
	public final int[] pieces = new int[64];
	/** Half-moves since the last pawn move or capture. */
	public int halfMoveClock;

	final MoveTables t;
	int side, castle, ep = -1; // side 0 white, 1 black; ep: the en passant target square or -1
	long hash;
	private final int[] kingSquare = new int[2];
	/** Per move made: the move with the moving piece in bits 24+, the state before it and the key before it. */
	private int[] made = new int[256], states = new int[256];
	private long[] keys = new long[256];
	private int ply;

	public MoveGenerator(MoveTables tables) {
		t = tables;
	}

	/** Reads a Board: rank 0 is the top (a8). */
	public void setPosition(Board b) {
		for (int f = 0; f < 8; f++)
			for (int r = 0; r < 8; r++) {
				// indexOf gives -1 for any character not in the string, which marks an empty
				// square; e.g. f 0, r 0 (a8) maps to square 63.
				int s = 63 - r * 8 - f, p = "PNBQKRpnbqkr".indexOf(b.getSquare(f, r));
				pieces[s] = p;
				if (p % 6 == 4)
					kingSquare[p / 6] = s;
			}
		side = b.isWhiteToMove() ? 0 : 1;
		castle = (b.canCastleWhiteKing() ? 1 : 0) | (b.canCastleWhiteQueen() ? 2 : 0)
				| (b.canCastleBlackKing() ? 4 : 0) | (b.canCastleBlackQueen() ? 8 : 0);
		int f = b.getEnPassantFile();
		// Column 0 is the h-file, so file f has target 47 - f on the sixth rank or 23 - f on the
		// third.
		ep = f < 0 ? -1 : side == 0 ? 47 - f : 23 - f;
		// The target is kept only if a pawn of the side to move stands beside the pawn that
		// advanced, the same rule makeMove applies, so equal positions hash alike.
		if (ep >= 0 && !enPassantPossible(side == 0 ? ep - 8 : ep + 8, side * 6))
			ep = -1;
		halfMoveClock = b.getHalfMoveClock();
		ply = 0;
		hash = t.castleKeys[castle] ^ (ep >= 0 ? t.epKeys[ep] : 0) ^ (side == 1 ? t.sideKey : 0);
		for (int s = 0; s < 64; s++)
			if (pieces[s] >= 0)
				hash ^= t.pieceKeys[pieces[s]][s];
	}

	/** Fills list with the moves of the side to move, some of which may leave its king in check, then a 0. */
	public int generateMoves(int[] list) {
		return generate(list, false);
	}

	/** As generateMoves; with captures only captures and queen promotions. Returns the count. */
	int generate(int[] list, boolean captures) {
		int n = 0, us = side * 6;
		for (int s = 0; s < 64; s++) {
			int p = pieces[s] - us;
			if (p < 0 || p >= 6)
				continue;
			if (p == 0) {
				n = pawnMoves(list, n, s, captures);
			} else if (p == 1 || p == 4) {
				for (int to : p == 1 ? t.knight[s] : t.king[s])
					if (pieces[to] < 0 ? !captures : pieces[to] / 6 != side)
						list[n++] = s << 16 | to;
				if (p == 4 && !captures)
					n = castlings(list, n);
			} else {
				for (int d = p == 2 ? 4 : 0; d < (p == 5 ? 4 : 8); d++)
					for (int to : t.rays[s][d]) {
						if (pieces[to] < 0 ? !captures : pieces[to] / 6 != side)
							list[n++] = s << 16 | to;
						if (pieces[to] >= 0)
							break;
					}
			}
		}
		// The terminating 0 follows the last move, so list needs room for the count plus one.
		list[n] = 0;
		return n;
	}

	private int pawnMoves(int[] list, int n, int s, boolean captures) {
		int up = side == 0 ? 8 : -8, to = s + up, c = s & 7;
		if (pieces[to] < 0) {
			n = addPawnMove(list, n, s, to, captures);
			int start = side == 0 ? 1 : 6;
			if (!captures && s >> 3 == start && pieces[to + up] < 0)
				list[n++] = s << 16 | to + up;
		}
		// x takes -1 and 1, dropping any side off the board: column 0 tries only +1 and column 7
		// only -1.
		for (int x = c > 0 ? -1 : 1; x <= (c < 7 ? 1 : -1); x += 2) {
			int p = pieces[to + x];
			// The en passant target is empty, so it needs its own test; captures pass false, so
			// all four promotions are listed even in captures-only mode.
			if (to + x == ep || p >= 0 && p / 6 != side)
				n = addPawnMove(list, n, s, to + x, false);
		}
		return n;
	}

	private int addPawnMove(int[] list, int n, int s, int to, boolean capturesOnly) {
		int move = s << 16 | to;
		// Targets on the first or last rank are promotions; the queen comes first and is the only
		// one kept when capturesOnly.
		if (to >= 8 && to < 56) {
			if (!capturesOnly)
				list[n++] = move;
			return n;
		}
		list[n++] = move | 0xC0;
		if (!capturesOnly) {
			list[n++] = move | 0x40;
			list[n++] = move | 0x80;
			list[n++] = move | 0x100;
		}
		return n;
	}

	private int castlings(int[] list, int n) {
		int b = side * 56, rights = castle >> side * 2, rook = side * 6 + 5, them = side ^ 1;
		if (pieces[b + 3] != side * 6 + 4 || attacked(b + 3, them))
			return n;
		// Kingside: rook on the h-file, f and g empty and not attacked; the king goes from b+3 to
		// b+1.
		if ((rights & 1) != 0 && pieces[b] == rook && pieces[b + 1] < 0 && pieces[b + 2] < 0
				&& !attacked(b + 2, them) && !attacked(b + 1, them))
			list[n++] = (b + 3) << 16 | b + 1;
		// Queenside: b, c and d empty, but only c and d must be free of attack.
		if ((rights & 2) != 0 && pieces[b + 7] == rook && pieces[b + 6] < 0 && pieces[b + 5] < 0
				&& pieces[b + 4] < 0 && !attacked(b + 4, them) && !attacked(b + 5, them))
			list[n++] = (b + 3) << 16 | b + 5;
		return n;
	}

	/** True when a piece of side by (0 white, 1 black) attacks square s. */
	boolean attacked(int s, int by) {
		int o = by * 6, c = s & 7, pawnRow = by == 0 ? s - 8 : s + 8;
		// A pawn of by attacks s from one rank behind s in by's direction, one column to either
		// side.
		if (pawnRow >= 0 && pawnRow < 64 && (c > 0 && pieces[pawnRow - 1] == o || c < 7 && pieces[pawnRow + 1] == o))
			return true;
		for (int x : t.knight[s])
			if (pieces[x] == o + 1)
				return true;
		for (int x : t.king[s])
			if (pieces[x] == o + 4)
				return true;
		for (int d = 0; d < 8; d++)
			for (int x : t.rays[s][d]) {
				int p = pieces[x];
				if (p == o + 3 || p == (d < 4 ? o + 5 : o + 2))
					return true;
				if (p >= 0)
					break;
			}
		return false;
	}

	/** True when a pawn of code pawn stands beside square s on its rank. */
	private boolean enPassantPossible(int s, int pawn) {
		int c = s & 7;
		return c > 0 && pieces[s - 1] == pawn || c < 7 && pieces[s + 1] == pawn;
	}

	private void put(int s, int p) {
		if (pieces[s] >= 0)
			hash ^= t.pieceKeys[pieces[s]][s];
		pieces[s] = p;
		if (p >= 0)
			hash ^= t.pieceKeys[p][s];
	}

	/**
	 * Plays a move of the side to move and returns true; returns false, leaving the position as it
	 * was, when the move would leave that side's king in check or moves no piece of that side.
	 */
	public boolean makeMove(int move) {
		int from = move >>> 16 & 63, to = move & 63, p = pieces[from], us = side * 6, captured = pieces[to];
		if (p < us || p >= us + 6)
			return false;
		if (ply == made.length) {
			made = Arrays.copyOf(made, ply * 2);
			states = Arrays.copyOf(states, ply * 2);
			keys = Arrays.copyOf(keys, ply * 2);
		}
		made[ply] = move & 0xFFFFFF | p << 24;
		// Packed as captured + 1 in bits 0-3, castle rights in 4-7, en passant + 1 in 8-14 and the
		// clock from bit 15.
		states[ply] = captured + 1 | castle << 4 | ep + 1 << 8 | halfMoveClock << 15;
		keys[ply++] = hash;
		hash ^= t.castleKeys[castle] ^ (ep >= 0 ? t.epKeys[ep] : 0) ^ t.sideKey;
		halfMoveClock = p == us || captured >= 0 ? 0 : halfMoveClock + 1;
		put(to, p == us && (to < 8 || to >= 56) ? us + PROMOTED[move >> 6 & 7] : p);
		put(from, -1);
		if (p == us && to == ep)
			put(to - (side == 0 ? 8 : -8), -1);
		if (p == us + 4) {
			kingSquare[side] = to;
			// A two-square king move is castling, and the rook lands on the square the king
			// passed, e.g. king 3 to 1 moves the rook from 0 to 2.
			if (Math.abs(to - from) == 2) {
				int rookFrom = to < from ? to - 1 : to + 2;
				put((from + to) / 2, pieces[rookFrom]);
				put(rookFrom, -1);
			}
		}
		ep = p == us && Math.abs(to - from) == 16 && enPassantPossible(to, 6 - us) ? (from + to) / 2 : -1;
		// Leaving or landing on a king or rook home square clears the rights tied to it.
		castle &= t.castleMask[from] & t.castleMask[to];
		hash ^= t.castleKeys[castle] ^ (ep >= 0 ? t.epKeys[ep] : 0);
		side ^= 1;
		// side has already flipped, so this tests the mover's king against the new side to move.
		if (attacked(kingSquare[side ^ 1], side)) {
			unmakeMove();
			return false;
		}
		return true;
	}

	/** Takes back the last move made. */
	public void unmakeMove() {
		int move = made[--ply], state = states[ply], from = move >>> 16 & 63, to = move & 63, p = move >>> 24;
		side ^= 1;
		pieces[from] = p;
		pieces[to] = (state & 15) - 1;
		ep = (state >> 8 & 127) - 1;
		// ep was just restored, so a pawn landing on it captured en passant, and the enemy pawn
		// goes back behind the target.
		if (p == side * 6 && to == ep)
			pieces[to - (side == 0 ? 8 : -8)] = 6 - side * 6;
		if (p == side * 6 + 4) {
			kingSquare[side] = from;
			if (Math.abs(to - from) == 2) {
				int rookFrom = to < from ? to - 1 : to + 2;
				pieces[rookFrom] = pieces[(from + to) / 2];
				pieces[(from + to) / 2] = -1;
			}
		}
		castle = state >> 4 & 15;
		halfMoveClock = state >>> 15;
		hash = keys[ply];
	}

	/** True when the side to move is in check. */
	public boolean isInCheck() {
		return attacked(kingSquare[side], side ^ 1);
	}

	/** How many times the current position has stood since the last pawn move or capture. */
	int repetitions() {
		int n = 1;
		// keys[i] is the position before move i; only every second entry has the same side to
		// move, and none before the last irreversible move or before setPosition is checked.
		for (int i = ply - 2; i >= 0 && i >= ply - halfMoveClock; i -= 2)
			if (keys[i] == hash)
				n++;
		return n;
	}

	/** 2 when the current position has stood three times (a draw by repetition), else 0. */
	public int getDrawState() {
		return repetitions() >= 3 ? 2 : 0;
	}
}
