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
 * accessors (realmGet$ and realmSet$), which read and write the fields below.
 */
public class SavedGame extends RealmObject implements app_model_SavedGameRealmProxyInterface {

    protected Date startDate;
    protected Date lastPlayed;

    protected int currentMove;

    protected boolean whiteToMove;
    protected boolean saved;
    protected boolean finished;

    protected int halfMoves;

    private String result;
    @PrimaryKey
    private int m_gameId;
    private String opponent;
    private RealmList<SavedMove> moves = new RealmList<SavedMove>();

    public SavedGame() {
        // Only a Realm proxy subclass has an object context to inject; a plain instance skips this
        // and keeps its fields in memory.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Defaults for a new instance: move 0, white not to move, finished true, not saved, 0
        // half-moves. Start and last-played dates, result, opponent and game number stay unset.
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

    public int getCurrentMove() {
        return realmGet$currentMove();
    }

    public Date getStartDate() {
        return realmGet$startDate();
    }

    public String getResult() {
        return realmGet$result();
    }

    public int getGameNumber() {
        return realmGet$m_gameId();
    }

    public int getHalfMoves() {
        return realmGet$halfMoves();
    }

    public Date getLastPlayed() {
        return realmGet$lastPlayed();
    }

    @Override
    public void realmSet$halfMoves(int halfMoves) {
        this.halfMoves = halfMoves;
    }

    public Move getLastMove() {
        // On an empty move list getMoveCount() - 1 is -1, so callers check hasMoves() first.
        return realmGet$moves().get(getMoveCount() - 1).toPosition();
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
     * Counts stored SavedMove entries, not currentMove or halfMoves.
     */
    public int getMoveCount() {
        return realmGet$moves().size();
    }

    public String getOpponent() {
        return realmGet$opponent();
    }

    public boolean isFinished() {
        return realmGet$finished();
    }

    @Override
    public int realmGet$currentMove() {
        return currentMove;
    }

    public boolean isWhiteToMove() {
        return realmGet$whiteToMove();
    }

    @Override
    public String realmGet$result() {
        return result;
    }

    public boolean isSaved() { return realmGet$saved(); }

    public boolean isInProgress() {
        return !isWhiteToMove() && !isFinished();
    }

    public boolean hasMoves() {
        return getMoveCount() > 0;
    }

    @Override
    public RealmList<SavedMove> realmGet$moves() {
        return moves;
    }

    public void setCurrentMove(int currentMove) {
        realmSet$currentMove(currentMove);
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

    public void setResult(String result) {
        realmSet$result(result);
    }

    @Override
    public boolean realmGet$finished() {
        return finished;
    }

    public void setFinished(boolean checkmate) {
        realmSet$finished(checkmate);
    }

    public void setWhiteToMove(boolean whiteToMove) {
        realmSet$whiteToMove(whiteToMove);
    }

    @Override
    public void realmSet$opponent(String opponent) {
        this.opponent = opponent;
    }

    public void setSaved(boolean saved) {
        realmSet$saved(saved);
    }

    public void setHalfMoves(int halfMoves) {
        realmSet$halfMoves(halfMoves);
    }

    public void setLastPlayed(Date lastPlayed) {
        realmSet$lastPlayed(lastPlayed);
    }

    @Override
    public void realmSet$saved(boolean saved) {
        this.saved = saved;
    }

    public void setOpponent(String opponent) {
        realmSet$opponent(opponent);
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
