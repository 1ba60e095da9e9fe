package com.cydetro.chat.view.draglistview;

/**
 * A SortChangeListener that takes the dropped row to its new place.
 */
public interface DropListener extends SortChangeListener {
}
