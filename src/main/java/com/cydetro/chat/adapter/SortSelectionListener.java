/*
 * Receives the relative cover path that StickerSortAdapter finds missing.
 */
package com.cydetro.chat.adapter;

public interface SortSelectionListener {
    void onSortSelected(String path);
}
