// Stand-in for the field-accessor interface Realm generates for app.model.SavedMove, under Realm's
// name for it: declares the accessors SavedMove overrides.
package io.realm;

public interface app_model_SavedMoveRealmProxyInterface {
    int realmGet$fromCol();
    void realmSet$fromCol(int fromCol);
    void realmSet$fromRow(int fromRow);
    String realmGet$piece();
    String realmGet$comment();
    int realmGet$toCol();
    String realmGet$notation();
    void realmSet$mate(boolean mate);
    int realmGet$toRow();
    boolean realmGet$check();
    void realmSet$check(boolean check);
    void realmSet$toCol(int toCol);
    void realmSet$notation(String notation);
    void realmSet$toRow(int toRow);
    void realmSet$piece(String piece);
    void realmSet$moveNumber(int moveNumber);
    boolean realmGet$mate();
    int realmGet$moveNumber();
    int realmGet$fromRow();
    void realmSet$comment(String comment);
}
