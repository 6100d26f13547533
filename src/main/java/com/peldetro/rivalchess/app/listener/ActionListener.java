/*
 * Single-method callback interface whose onAction takes no arguments.
 */
package com.peldetro.rivalchess.app.listener;

public interface ActionListener {
    void onAction();
}
