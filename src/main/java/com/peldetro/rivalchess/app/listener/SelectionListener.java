/*
 * Single-method callback interface whose onSelected receives one int id.
 */
package com.peldetro.rivalchess.app.listener;

public interface SelectionListener {
    void onSelected(int selectedId);
}
