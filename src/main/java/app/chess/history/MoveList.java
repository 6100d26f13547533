package app.chess.history;

import java.util.Vector;

/**
 * Allows moves to be stored, listed, and rolled back
 */
public class MoveList extends Vector<MoveRecord> implements Cloneable  {

    public MoveList() {
        super();
    }

    /**
     * Takes a snapshot of vector in the form of an array of MoveRecord
     */
    public synchronized MoveRecord[] snapshot() {
        // The lock keeps size() fixed while copying; records are shared, not cloned.
        MoveRecord[] output = new MoveRecord[size()];
        for (int i=0; i<size(); i++) {
            output[i] = this.get(i);
        }
        return output;
    }

    /**
     * Retrieves last record
     * @return MoveRecord or NULL
     */
    public synchronized MoveRecord last() {
        // An empty list gives null instead of throwing.
        if (size() >= 1) {
            return get(size()-1);
        } else {
            return null;
        }
    }

    /**
     * Adds record to end
     * @param rec  Move record to store
     */
    public synchronized void append(MoveRecord rec) {
        add(rec);
    }

    /** Shallow clone of the list */
    @Override
    public synchronized MoveList clone() {
        // Vector.clone copies the element array, so removing from the clone leaves this list
        // intact; the records stay shared.
        return (MoveList) super.clone();
    }

    /**
     * Count the number of records
     */
    public synchronized int count() {
        return size();
    }

    /**
     * Drops last n records from list
     * @param num  Number of records to drop from end
     * @return  TRUE or FALSE indicating if anything was deleted
     */
    public synchronized boolean dropLast(int num) {
        int start = 0;
        int end = 0;

        // An empty list returns false whatever num is.
        if (size() < 1) {
            return false;
        }

        start = size() - num;
        end = size();

        // A num above the size drops everything; size 3 and num 5 give start 0.
        if (start < 0) {
            start = 0;
        }

        // When num is 1, removing at start removes the last record.
        if (num == 1) {
            remove(start);
        } else {
            removeRange(start,end);
        }

        return true;
    }
}
