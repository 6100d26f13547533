// Stand-in for the field-accessor interface Realm generates for app.model.SavedGame, under Realm's
// name for it: declares the accessors SavedGame overrides.
package io.realm;

import java.util.Date;

public interface app_model_SavedGameRealmProxyInterface {
    int realmGet$m_gameId();
    void realmSet$finished(boolean finished);
    int realmGet$halfMoves();
    Date realmGet$startDate();
    void realmSet$result(String result);
    void realmSet$startDate(Date startDate);
    void realmSet$halfMoves(int halfMoves);
    void realmSet$currentMove(int currentMove);
    void realmSet$whiteToMove(boolean whiteToMove);
    int realmGet$currentMove();
    String realmGet$result();
    RealmList<app.model.SavedMove> realmGet$moves();
    Date realmGet$lastPlayed();
    void realmSet$lastPlayed(Date lastPlayed);
    boolean realmGet$finished();
    void realmSet$opponent(String opponent);
    void realmSet$saved(boolean saved);
    boolean realmGet$saved();
    boolean realmGet$whiteToMove();
    String realmGet$opponent();
}
