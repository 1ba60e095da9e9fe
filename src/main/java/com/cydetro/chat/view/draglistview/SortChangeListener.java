package com.cydetro.chat.view.draglistview;

/**
 * Told where a dragged row was dropped, as adapter positions (header rows not counted).
 */
public interface SortChangeListener {
    void onDrop(int from, int to);
}
