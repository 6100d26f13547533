/*
 * Plain record for one hash-table slot, with package-visible fields and no behaviour.
 */
package chess.engine.model;

public class TranspositionEntry {
	long hashKey, hashLock;
	int score;
	byte fromSquare,toSquare;
	byte flags, depth;
	boolean valid;
	long age;
}
