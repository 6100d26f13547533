package app.model;

import app.chess.board.Move;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;
import io.realm.j0;

import java.util.Date;

/**
 * Realm-stored record of one game. Public getters and setters route through the single-letter
 * accessors, which read and write the fields below.
 */
public class SavedGame extends RealmObject implements j0 {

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
        c(0);
        d(false);
        G(true);
        s(false);
        b(0);
    }

    @Override
    public int D() {
        return m_gameId;
    }

    @Override
    public void G(boolean finished) {
        this.finished = finished;
    }

    @Override
    public int H() {
        return halfMoves;
    }

    @Override
    public Date J() {
        return startDate;
    }

    @Override
    public void L(String result) {
        this.result = result;
    }

    @Override
    public void N(Date startDate) {
        this.startDate = startDate;
    }

    public void addMove(SavedMove move) {
        k().add(move);
    }

    public void clearMoves() {
        k().clear();
    }

    public int getCurrentMove() {
        return g();
    }

    public Date getStartDate() {
        return J();
    }

    public String getResult() {
        return h();
    }

    public int getGameNumber() {
        return D();
    }

    public int getHalfMoves() {
        return H();
    }

    public Date getLastPlayed() {
        return l();
    }

    @Override
    public void b(int halfMoves) {
        this.halfMoves = halfMoves;
    }

    public Move getLastMove() {
        // On an empty move list getMoveCount() - 1 is -1, so callers check hasMoves() first.
        return ((SavedMove) k().get(getMoveCount() - 1)).toPosition();
    }

    @Override
    public void c(int currentMove) {
        this.currentMove = currentMove;
    }

    public RealmList<SavedMove> getMoves() {
        return k();
    }

    @Override
    public void d(boolean whiteToMove) {
        this.whiteToMove = whiteToMove;
    }

    /**
     * Counts stored SavedMove entries, not currentMove or halfMoves.
     */
    public int getMoveCount() {
        return k().size();
    }

    public String getOpponent() {
        return z();
    }

    public boolean isFinished() {
        return n();
    }

    @Override
    public int g() {
        return currentMove;
    }

    public boolean isWhiteToMove() {
        return x();
    }

    @Override
    public String h() {
        return result;
    }

    public boolean isSaved() { return u(); }

    public boolean isInProgress() {
        return !isWhiteToMove() && !isFinished();
    }

    public boolean hasMoves() {
        return getMoveCount() > 0;
    }

    @Override
    public RealmList k() {
        return moves;
    }

    public void setCurrentMove(int currentMove) {
        c(currentMove);
    }

    @Override
    public Date l() {
        return lastPlayed;
    }

    public void setStartDate(Date startDate) {
        N(startDate);
    }

    @Override
    public void m(Date lastPlayed) {
        this.lastPlayed = lastPlayed;
    }

    public void setResult(String result) {
        L(result);
    }

    @Override
    public boolean n() {
        return finished;
    }

    public void setFinished(boolean checkmate) {
        G(checkmate);
    }

    public void setWhiteToMove(boolean whiteToMove) {
        d(whiteToMove);
    }

    @Override
    public void p(String opponent) {
        this.opponent = opponent;
    }

    public void setSaved(boolean saved) {
        s(saved);
    }

    public void setHalfMoves(int halfMoves) {
        b(halfMoves);
    }

    public void setLastPlayed(Date lastPlayed) {
        m(lastPlayed);
    }

    @Override
    public void s(boolean saved) {
        this.saved = saved;
    }

    public void setOpponent(String opponent) {
        p(opponent);
    }

    @Override
    public boolean u() {
        return saved;
    }

    @Override
    public boolean x() {
        return whiteToMove;
    }

    @Override
    public String z() {
        return opponent;
    }
}
