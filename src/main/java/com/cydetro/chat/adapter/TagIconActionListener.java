/*
 * Events TagIconAdapter sends: an icon id selected or deselected at a position, or a position
 * clicked.
 */
package com.cydetro.chat.adapter;

public interface TagIconActionListener {
    public void onItemSelected(String tag, int position);
    public void onItemDeselected(String tag, int position);
    public void onItemClick(int position);
}
