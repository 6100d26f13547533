/*
 * Single-method callback interface whose onValueSet receives one int value.
 */
package com.peldetro.rivalchess.app.listener;

public interface ValueListener {
    void onValueSet(int newValue);
}
