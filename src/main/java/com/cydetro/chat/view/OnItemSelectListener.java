package com.cydetro.chat.view;

/**
 * Picks an item of a DialogBuilder list by its zero-based index.
 */
public interface OnItemSelectListener extends ItemSelectListener {
}
