/*
 * Forwards icon events from the strip in TagGroupAdapter's first row to the group listener. Clicks
 * become onHeaderClick, selected icons become onIconClick and deselected ones become
 * onIconLongClick, and each icon event carries the stored row position as its offset.
 */
package com.cydetro.chat.adapter;

final class GroupTagActionListener implements TagIconActionListener {

    final TagGroupAdapter adapter;
    final int position;
    GroupTagActionListener(final TagGroupAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onItemClick(int position) {
        this.adapter.listener.onHeaderClick(position);
    }

    @Override
    public void onItemSelected(String iconEntry, int position) {
        this.adapter.listener.onIconClick(iconEntry, position, this.position);
    }

    @Override
    public void onItemDeselected(String entity, int position) {
        this.adapter.listener.onIconLongClick(entity, position, this.position);
    }
}
