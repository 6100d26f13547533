package app.model;

import io.realm.RealmObject;
import io.realm.h0;
import io.realm.internal.RealmObjectProxy;

/**
 * Realm-stored record of one move: piece letter, from/to squares as row and column, move number,
 * notation, comment and check/mate flags.
 */
public class SavedMove extends RealmObject implements h0 {

    protected String piece;
    protected String notation;
    protected String comment;

    protected int fromRow;
    protected int fromCol;
    protected int toRow;
    protected int toCol;

    protected int moveNumber;
    protected boolean check;
    protected boolean mate;

    public SavedMove() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Defaults give a fresh instance a one-character piece string, so getPieceChar has a
        // character to read. There is an empty comment and no check or mate; the squares, move
        // number and notation stay unset.
        o(String.valueOf('#'));
        w("");

        e(false);
        O(false);
    }

    @Override
    public int A() {
        return fromCol;
    }

    @Override
    public void B(int fromCol) {
        this.fromCol = fromCol;
    }

    @Override
    public void C(int fromRow) {
        this.fromRow = fromRow;
    }

    @Override
    public String E() {
        return piece;
    }

    @Override
    public String F() {
        return comment;
    }

    @Override
    public int I() {
        return toCol;
    }

    @Override
    public String K() {
        return notation;
    }

    @Override
    public void O(boolean mate) {
        this.mate = mate;
    }

    @Override
    public int P() {
        return toRow;
    }

    public app.chess.board.Move toPosition() {
        return new app.chess.board.Move(getFromRow(), getFromCol(), getToRow(), getToCol());
    }

    /**
     * Throws on an empty piece string; setPieceChar always stores exactly one character.
     */
    public char getPieceChar() {
        return E().charAt(0);
    }

    public int getFromRow() {
        return v();
    }

    public int getFromCol() {
        return A();
    }

    public int getToRow() {
        return P();
    }

    public int getToCol() {
        return I();
    }

    public void setMoveNumber(int moveNumber) {
        q(moveNumber);
    }

    @Override
    public boolean a() {
        return check;
    }

    /**
     * The Move's file goes into the row fields and its rank into the column fields. toPosition
     * reads them back in the order row, column.
     */
    public void setPosition(app.chess.board.Move position) {
        setFromSquare(position.getFromFile(), position.getFromRank());
        setToSquare(position.getToFile(), position.getToRank());
    }

    public void setPieceChar(char pieceChar) {
        o(String.valueOf(pieceChar));
    }

    public void setFromSquare(int row, int col) {
        setFromRow(row);
        setFromCol(col);
    }

    public void setFromRow(int fromRow) {
        C(fromRow);
    }

    @Override
    public void e(boolean check) {
        this.check = check;
    }

    public void setFromCol(int fromCol) {
        B(fromCol);
    }

    @Override
    public void f(int toCol) {
        this.toCol = toCol;
    }

    public void setToSquare(int row, int col) {
        setToRow(row);
        setToCol(col);
    }

    public void setToRow(int toRow) {
        j(toRow);
    }

    public void setToCol(int toCol) {
        f(toCol);
    }

    @Override
    public void i(String notation) {
        this.notation = notation;
    }

    @Override
    public void j(int toRow) {
        this.toRow = toRow;
    }

    @Override
    public void o(String piece) {
        this.piece = piece;
    }

    @Override
    public void q(int moveNumber) {
        this.moveNumber = moveNumber;
    }

    @Override
    public boolean r() {
        return mate;
    }

    @Override
    public int t() {
        return moveNumber;
    }

    @Override
    public int v() {
        return fromRow;
    }

    @Override
    public void w(String comment) {
        this.comment = comment;
    }
}
