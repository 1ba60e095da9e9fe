/*
 * Callback that receives the index of a selected entry.
 */
package com.cydetro.chat.adapter;

public interface IndexListener {
    void onIndexSelected(int i);
}
