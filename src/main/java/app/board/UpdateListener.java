/*
 * Single-method callback interface; implementers get a no-argument notification through onUpdate.
 */
package app.board;

public interface UpdateListener {
    void onUpdate();
}
