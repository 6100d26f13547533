/*
 * Declares a class whose one method ignores its arguments and always throws.
 */
package app.misc;

public class Stub {

    public void handle(int num, String str) {
        // Throwing null raises a NullPointerException here.
        throw null;
    }

}
