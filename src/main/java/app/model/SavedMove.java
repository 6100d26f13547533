package app.model;

import io.realm.RealmObject;
import io.realm.app_model_SavedMoveRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * Realm-stored record of one move: piece letter, from/to squares as row and column, move number,
 * notation, comment and check/mate flags.
 */
public class SavedMove extends RealmObject implements app_model_SavedMoveRealmProxyInterface {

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
        realmSet$piece(String.valueOf('#'));
        realmSet$comment("");

        realmSet$check(false);
        realmSet$mate(false);
    }

    @Override
    public int realmGet$fromCol() {
        return fromCol;
    }

    @Override
    public void realmSet$fromCol(int fromCol) {
        this.fromCol = fromCol;
    }

    @Override
    public void realmSet$fromRow(int fromRow) {
        this.fromRow = fromRow;
    }

    @Override
    public String realmGet$piece() {
        return piece;
    }

    @Override
    public String realmGet$comment() {
        return comment;
    }

    @Override
    public int realmGet$toCol() {
        return toCol;
    }

    @Override
    public String realmGet$notation() {
        return notation;
    }

    @Override
    public void realmSet$mate(boolean mate) {
        this.mate = mate;
    }

    @Override
    public int realmGet$toRow() {
        return toRow;
    }

    public app.chess.board.Move toPosition() {
        return new app.chess.board.Move(getFromRow(), getFromCol(), getToRow(), getToCol());
    }

    /**
     * Throws on an empty piece string; setPieceChar always stores exactly one character.
     */
    public char getPieceChar() {
        return realmGet$piece().charAt(0);
    }

    public int getFromRow() {
        return realmGet$fromRow();
    }

    public int getFromCol() {
        return realmGet$fromCol();
    }

    public int getToRow() {
        return realmGet$toRow();
    }

    public int getToCol() {
        return realmGet$toCol();
    }

    public void setMoveNumber(int moveNumber) {
        realmSet$moveNumber(moveNumber);
    }

    @Override
    public boolean realmGet$check() {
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
        realmSet$piece(String.valueOf(pieceChar));
    }

    public void setFromSquare(int row, int col) {
        setFromRow(row);
        setFromCol(col);
    }

    public void setFromRow(int fromRow) {
        realmSet$fromRow(fromRow);
    }

    @Override
    public void realmSet$check(boolean check) {
        this.check = check;
    }

    public void setFromCol(int fromCol) {
        realmSet$fromCol(fromCol);
    }

    @Override
    public void realmSet$toCol(int toCol) {
        this.toCol = toCol;
    }

    public void setToSquare(int row, int col) {
        setToRow(row);
        setToCol(col);
    }

    public void setToRow(int toRow) {
        realmSet$toRow(toRow);
    }

    public void setToCol(int toCol) {
        realmSet$toCol(toCol);
    }

    @Override
    public void realmSet$notation(String notation) {
        this.notation = notation;
    }

    @Override
    public void realmSet$toRow(int toRow) {
        this.toRow = toRow;
    }

    @Override
    public void realmSet$piece(String piece) {
        this.piece = piece;
    }

    @Override
    public void realmSet$moveNumber(int moveNumber) {
        this.moveNumber = moveNumber;
    }

    @Override
    public boolean realmGet$mate() {
        return mate;
    }

    @Override
    public int realmGet$moveNumber() {
        return moveNumber;
    }

    @Override
    public int realmGet$fromRow() {
        return fromRow;
    }

    @Override
    public void realmSet$comment(String comment) {
        this.comment = comment;
    }
}
