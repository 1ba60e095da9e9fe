/*
 * Receives the position of a tapped tag row.
 */
package com.cydetro.chat.adapter;

public interface TagSelectionListener {
    void onTagSelected(int indix);
}
