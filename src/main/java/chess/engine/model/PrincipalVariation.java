/*
 * Stores a line of encoded moves and its score in a fixed 261-slot array. prependVariation builds
 * a parent line from a child line, copyFrom duplicates a line, and toString prints the moves in
 * UCI form.
 */
package chess.engine.model;

import app.chess.codec.MoveCodec;

public class PrincipalVariation {

	public int length, score;
	public int moves[] = new int[261];

	public PrincipalVariation() {

		length = 0;
	}

	public synchronized int getScore() {
		return score;
	}

	public synchronized void clear () {
		length = 0;
		score = -20000000;
	}

	public synchronized void setFirstMove (int move) {
		moves[0] = move;
		length = 1;
	}

	public synchronized void prependVariation (int move, PrincipalVariation variation) {
		moves[0] = move;
		length = variation.length + 1;
		score = variation.score;
		// Shifts the child's moves up one slot: child [a, b] with move m becomes [m, a, b], length
		// 3. The child must hold at most 260 moves.
		for (int i = 1; i <= variation.length; i++)
			moves[i] = variation.moves[i-1];
	}

	public synchronized void copyFrom (PrincipalVariation variation) {
		length = variation.length;
		score = variation.score;
		for (int i = 0; i < variation.length; i++)
			moves[i] = variation.moves[i];
	}

	@Override
	public synchronized String toString () {
		try {
			String pv = "";
			if (moves != null) {
				for (int i = 0; i < length; i++) {
					// A zero move ends the printout early, even when length is larger.
					if (moves[i] != 0) {
						pv += MoveCodec.moveToUci(moves[i]) + " ";
					} else {
						break;
					}
				}
			}
			return pv;
		} 
		catch (NullPointerException ex) {
			throw new RuntimeException();
		}
	}

}
