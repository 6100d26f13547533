package app.model;

import io.realm.RealmObject;
import io.realm.app_model_SavedMoveRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * Realm-stored record of one move: its flag (the promotion piece, or '#'), from/to squares, move
 * number, notation, comment and check/mate flags.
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
        // Defaults give a fresh instance a one-character piece string, so getFlag has a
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

    public app.chess.board.Move toMove() {
        return new app.chess.board.Move(getFromFile(), getFromRank(), getToFile(), getToRank());
    }

    /**
     * Throws on an empty piece string; setFlag always stores exactly one character.
     */
    public char getFlag() {
        return realmGet$piece().charAt(0);
    }

    public int getFromFile() {
        return realmGet$fromRow();
    }

    public int getFromRank() {
        return realmGet$fromCol();
    }

    public int getToFile() {
        return realmGet$toRow();
    }

    public int getToRank() {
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
     * The Move's file goes into the stored row fields and its rank into the column fields; toMove
     * reads them back the same way.
     */
    public void setMove(app.chess.board.Move move) {
        setFromSquare(move.getFromFile(), move.getFromRank());
        setToSquare(move.getToFile(), move.getToRank());
    }

    public void setFlag(char flag) {
        realmSet$piece(String.valueOf(flag));
    }

    public void setFromSquare(int file, int rank) {
        setFromFile(file);
        setFromRank(rank);
    }

    public void setFromFile(int fromFile) {
        realmSet$fromRow(fromFile);
    }

    @Override
    public void realmSet$check(boolean check) {
        this.check = check;
    }

    public void setFromRank(int fromRank) {
        realmSet$fromCol(fromRank);
    }

    @Override
    public void realmSet$toCol(int toCol) {
        this.toCol = toCol;
    }

    public void setToSquare(int file, int rank) {
        setToFile(file);
        setToRank(rank);
    }

    public void setToFile(int toFile) {
        realmSet$toRow(toFile);
    }

    public void setToRank(int toRank) {
        realmSet$toCol(toRank);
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
