/*
 * Pairs an integer code with an optional Move; hasData reports whether a move was supplied, since
 * the constructor accepts null.
 */
package app.board;

import app.chess.board.Move;

public class OperationResult {

    private int code;
    private Move data;

    public OperationResult(Move moveParam, int codeParam) {
        data = moveParam;
        code = codeParam;
    }

    public int getCode() {
        return code;
    }

    public boolean hasData() {
        return data != null;
    }

    public Move getData() {
        return data;
    }
}
