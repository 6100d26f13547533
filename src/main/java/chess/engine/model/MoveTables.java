/*
 * The constructor fills every table once. It builds knight, king and ray target lists from one
 * step table, and piece-square values for white that are mirrored to black. It also sets the
 * castle masks and hash keys drawn from a Random with a fixed seed, so the keys match in every
 * run. MoveGenerator reads the lists and keys, and ChessSearch reads the values through its
 * generator.
 */
package chess.engine.model;

import java.util.Arrays;
import java.util.Random;

/**
 * Fixed tables shared by move generators and searches. Square 0 is h1, 7 is a1 and 63 is a8: index
 * = rank * 8 + column, column 0 being the h-file. Piece codes: white 0 pawn, 1 knight, 2 bishop,
 * 3 queen, 4 king, 5 rook; black the same plus 6.
 */
public class MoveTables {

	final int[][] knight = new int[64][], king = new int[64][];
	/** rays[square][direction]: squares outward from the square; directions 0-3 straight, 4-7 diagonal. */
	final int[][][] rays = new int[64][8][];
	/** Castling rights (1 K, 2 Q, 4 k, 8 q) that survive a move from or to the square. */
	final int[] castleMask = new int[64];
	final long[][] pieceKeys = new long[12][64];
	final long[] castleKeys = new long[16], epKeys = new long[64];
	final long sideKey;
	/** Material plus placement in centipawns for each piece code and square: middle game, end game. */
	final int[][] middleValue = new int[12][64], endValue = new int[12][64];

	public MoveTables() {
		// Entries 0-3 are straight, 4-7 diagonal and 8-15 knight jumps, as (rank, column) steps.
		int[][] steps = { {1, 0}, {-1, 0}, {0, 1}, {0, -1}, {1, 1}, {1, -1}, {-1, 1}, {-1, -1},
				{2, 1}, {2, -1}, {-2, 1}, {-2, -1}, {1, 2}, {1, -2}, {-1, 2}, {-1, -2} };
		for (int s = 0; s < 64; s++) {
			int r = s >> 3, c = s & 7;
			knight[s] = targets(r, c, steps, 8, 16, false);
			king[s] = targets(r, c, steps, 0, 8, false);
			for (int d = 0; d < 8; d++)
				rays[s][d] = targets(r, c, steps, d, d + 1, true);
			castleMask[s] = 15;
			int center = (14 - Math.abs(2 * r - 7) - Math.abs(2 * c - 7)) / 2; // 0 in a corner, 6 in the middle
			boolean dOrE = c == 3 || c == 4;
			// Pawns gain 5 per rank, plus 10 on the d- and e-files from the fourth rank and minus
			// 10 before it, e.g. a white e4 pawn is 120. The king earns 20 on its outer back-rank
			// squares and loses 15 per rank advanced.
			int[] middle = { 100 + 5 * (r - 1) + (dOrE ? (r >= 3 ? 10 : -10) : 0), 310 + 5 * center, 330 + 3 * center,
					900 + 2 * center, r == 0 ? (c <= 1 || c >= 6 ? 20 : 0) : -15 * r, 500 + (r == 6 ? 15 : 0) };
			int[] end = { 100 + 12 * (r - 1), 310 + 5 * center, 330 + 3 * center, 900 + 2 * center, 5 * center - 15, 500 };
			for (int p = 0; p < 6; p++) {
				// s ^ 56 flips the rank, so black's tables mirror white's.
				middleValue[p][s] = middleValue[p + 6][s ^ 56] = middle[p];
				endValue[p][s] = endValue[p + 6][s ^ 56] = end[p];
			}
		}
		// Home squares of kings and rooks clear the rights they carry, e.g. square 0 (h1) keeps
		// all but 1.
		castleMask[3] = 12;
		castleMask[0] = 14;
		castleMask[7] = 13;
		castleMask[59] = 3;
		castleMask[56] = 11;
		castleMask[63] = 7;
		Random random = new Random(20231);
		for (long[] keys : pieceKeys)
			for (int s = 0; s < 64; s++)
				keys[s] = random.nextLong();
		for (int i = 0; i < 64; i++)
			epKeys[i] = random.nextLong();
		for (int i = 1; i < 16; i++)
			castleKeys[i] = random.nextLong();
		sideKey = random.nextLong();
	}

	/** Squares reached from (r, c) by steps[from..to-1]: one step each, or every step along a ray when slide. */
	private static int[] targets(int r, int c, int[][] steps, int from, int to, boolean slide) {
		// Eight slots fit every list: at most seven squares on a ray and eight king or knight
		// targets.
		int[] list = new int[8];
		int n = 0;
		for (int i = from; i < to; i++)
			for (int rr = r + steps[i][0], cc = c + steps[i][1]; rr >= 0 && rr < 8 && cc >= 0 && cc < 8;
					rr += steps[i][0], cc += steps[i][1]) {
				list[n++] = rr * 8 + cc;
				if (!slide)
					break;
			}
		return Arrays.copyOf(list, n);
	}
}
