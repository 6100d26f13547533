package app.chess.board;

/**
 * Base for helpers that work on a board.
 */
abstract class BoardComponent {

    /** Board the component works on */
    protected Board board;

    /**
     * Only constructor of this base.
     *
     * @param b Board for component
     */
    public BoardComponent(Board b) {
        // Keeps the reference, so helpers change the caller's board directly.
        board = b;
    }
}
