/*
 * Persists one chess game as a Realm object: its dates, start and current FEN, engine level, which
 * sides the rival plays, a status code, an over flag and the ordered move list. Callers use the
 * named getters and setters, and each one forwards to a realmGet$ or realmSet$ accessor, so every
 * read and write goes through Realm's interface methods rather than straight to the fields.
 * addMove appends moves in play order, and getLastMove, getMoveCount and hasMoves all read that
 * same list.
 */
package app.model;

import app.chess.board.Move;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;
import io.realm.app_model_SavedGameRealmProxyInterface;

import java.util.Date;

/**
 * Realm-stored record of one game. Public getters and setters route through Realm's field
 * accessors (realmGet$ and realmSet$), which read and write the fields below. The stored field names
 * stay as they are: opponent holds the start FEN, result the current FEN, currentMove the level,
 * whiteToMove and finished whether the rival plays white and black, halfMoves the game status and
 * saved whether the game is over.
 */
public class SavedGame extends RealmObject implements app_model_SavedGameRealmProxyInterface {

    /**
     * Neither date gets a default, so both getters return null until setStartDate or setLastPlayed
     * is called.
     */
    protected Date startDate;
    protected Date lastPlayed;

    /**
     * The constructor sets the level to 0; getLevel and setLevel read and write it.
     */
    protected int currentMove;

    /**
     * Together with finished, this decides who the rival plays. If both are false, isHumanOnly is
     * true. A new game starts with this false and finished true, so the rival plays black.
     */
    protected boolean whiteToMove;
    /**
     * Starts false, so a new game is not over until setOver(true) is called.
     */
    protected boolean saved;
    protected boolean finished;

    /**
     * The status code starts at 0, and nothing in this class interprets its values.
     */
    protected int halfMoves;

    /**
     * The constructor sets neither the current FEN here nor the start FEN in opponent, so both
     * read as null until they are set.
     */
    private String result;
    /**
     * As the primary key, each stored game needs a distinct number. getGameNumber reads it, and
     * the constructor leaves it at the int default of 0.
     */
    @PrimaryKey
    private int m_gameId;
    private String opponent;
    /**
     * Starts as an empty list, so addMove, clearMoves and getMoveCount work on a new instance
     * without a null check; list order is play order.
     */
    private RealmList<SavedMove> moves = new RealmList<SavedMove>();

    public SavedGame() {
        // The object context is injected only when this instance is a Realm proxy, and always
        // before any default is written.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Defaults for a new instance: level 0, rival not white but black, not over, status 0.
        // Start and last-played dates, both FENs and game number stay unset.
        realmSet$currentMove(0);
        realmSet$whiteToMove(false);
        realmSet$finished(true);
        realmSet$saved(false);
        realmSet$halfMoves(0);
    }

    @Override
    public int realmGet$m_gameId() {
        return m_gameId;
    }

    @Override
    public void realmSet$finished(boolean finished) {
        this.finished = finished;
    }

    @Override
    public int realmGet$halfMoves() {
        return halfMoves;
    }

    @Override
    public Date realmGet$startDate() {
        return startDate;
    }

    @Override
    public void realmSet$result(String result) {
        this.result = result;
    }

    @Override
    public void realmSet$startDate(Date startDate) {
        this.startDate = startDate;
    }

    public void addMove(SavedMove move) {
        realmGet$moves().add(move);
    }

    public void clearMoves() {
        realmGet$moves().clear();
    }

    public int getLevel() {
        return realmGet$currentMove();
    }

    public Date getStartDate() {
        return realmGet$startDate();
    }

    public String getFen() {
        return realmGet$result();
    }

    public int getGameNumber() {
        return realmGet$m_gameId();
    }

    public int getStatus() {
        return realmGet$halfMoves();
    }

    public Date getLastPlayed() {
        return realmGet$lastPlayed();
    }

    @Override
    public void realmSet$halfMoves(int halfMoves) {
        this.halfMoves = halfMoves;
    }

    /**
     * Reads the final list entry and converts it to a board Move. With no moves the index is -1
     * and the list get throws, so hasMoves tells whether this call is valid.
     */
    public Move getLastMove() {
        return realmGet$moves().get(getMoveCount() - 1).toMove();
    }

    @Override
    public void realmSet$currentMove(int currentMove) {
        this.currentMove = currentMove;
    }

    public RealmList<SavedMove> getMoves() {
        return realmGet$moves();
    }

    @Override
    public void realmSet$whiteToMove(boolean whiteToMove) {
        this.whiteToMove = whiteToMove;
    }

    /**
     * Counts stored SavedMove entries.
     */
    public int getMoveCount() {
        return realmGet$moves().size();
    }

    public String getStartFen() {
        return realmGet$opponent();
    }

    public boolean isRivalBlack() {
        return realmGet$finished();
    }

    @Override
    public int realmGet$currentMove() {
        return currentMove;
    }

    public boolean isRivalWhite() {
        return realmGet$whiteToMove();
    }

    @Override
    public String realmGet$result() {
        return result;
    }

    public boolean isOver() { return realmGet$saved(); }

    /**
     * True only when both rival flags are false. A freshly built game has the rival playing black,
     * so it returns false until setRivalBlack(false) is called.
     */
    public boolean isHumanOnly() {
        return !isRivalWhite() && !isRivalBlack();
    }

    public boolean hasMoves() {
        return getMoveCount() > 0;
    }

    @Override
    public RealmList<SavedMove> realmGet$moves() {
        return moves;
    }

    public void setLevel(int level) {
        realmSet$currentMove(level);
    }

    @Override
    public Date realmGet$lastPlayed() {
        return lastPlayed;
    }

    public void setStartDate(Date startDate) {
        realmSet$startDate(startDate);
    }

    @Override
    public void realmSet$lastPlayed(Date lastPlayed) {
        this.lastPlayed = lastPlayed;
    }

    public void setFen(String fen) {
        realmSet$result(fen);
    }

    @Override
    public boolean realmGet$finished() {
        return finished;
    }

    public void setRivalBlack(boolean rivalBlack) {
        realmSet$finished(rivalBlack);
    }

    public void setRivalWhite(boolean rivalWhite) {
        realmSet$whiteToMove(rivalWhite);
    }

    @Override
    public void realmSet$opponent(String opponent) {
        this.opponent = opponent;
    }

    public void setOver(boolean over) {
        realmSet$saved(over);
    }

    public void setStatus(int status) {
        realmSet$halfMoves(status);
    }

    public void setLastPlayed(Date lastPlayed) {
        realmSet$lastPlayed(lastPlayed);
    }

    @Override
    public void realmSet$saved(boolean saved) {
        this.saved = saved;
    }

    public void setStartFen(String startFen) {
        realmSet$opponent(startFen);
    }

    @Override
    public boolean realmGet$saved() {
        return saved;
    }

    @Override
    public boolean realmGet$whiteToMove() {
        return whiteToMove;
    }

    @Override
    public String realmGet$opponent() {
        return opponent;
    }
}
