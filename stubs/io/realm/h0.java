// Stand-in for the field-accessor interface Realm generates for app.model.SavedMove: declares the
// accessors SavedMove overrides.
package io.realm;

public interface h0 {
    int A();
    void B(int fromCol);
    void C(int fromRow);
    String E();
    String F();
    int I();
    String K();
    void O(boolean mate);
    int P();
    boolean a();
    void e(boolean check);
    void f(int toCol);
    void i(String notation);
    void j(int toRow);
    void o(String piece);
    void q(int moveNumber);
    boolean r();
    int t();
    int v();
    void w(String comment);
}
