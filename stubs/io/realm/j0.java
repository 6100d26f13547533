// Stand-in for the field-accessor interface Realm generates for app.model.SavedGame: declares the
// accessors SavedGame overrides.
package io.realm;

import java.util.Date;

public interface j0 {
    int D();
    void G(boolean finished);
    int H();
    Date J();
    void L(String result);
    void N(Date startDate);
    void b(int halfMoves);
    void c(int currentMove);
    void d(boolean whiteToMove);
    int g();
    String h();
    RealmList k();
    Date l();
    void m(Date lastPlayed);
    boolean n();
    void p(String opponent);
    void s(boolean saved);
    boolean u();
    boolean x();
    String z();
}
