/*
 * Forwards icon events from a TagSummary row's strip to the group listener. Item clicks become
 * onTagClick with the row's tag. Selected and deselected icons both become onIconClick, carrying
 * the row position as the offset.
 */
package com.cydetro.chat.adapter;

final class TagItemActionListener implements TagIconActionListener {

    final String tag;
    final TagGroupAdapter adapter;
    final int position;
    TagItemActionListener(final TagGroupAdapter adapter, final int position, final String tag) {
        this.adapter = adapter;
        this.position = position;
        this.tag = tag;
    }

    @Override
    public void onItemClick(int position) {
        // Unlike the two methods below, this one does not check for a null listener.
        adapter.listener.onTagClick(this.tag, position);
    }

    @Override
    public void onItemSelected(String iconEntry, int position) {

        if (this.adapter.listener != null) {
            this.adapter.listener.onIconClick(iconEntry, position, this.position);
        }
    }

    @Override
    public void onItemDeselected(String entity, int position) {

        if (this.adapter.listener != null) {
            this.adapter.listener.onIconClick(entity, position, this.position);
        }
    }
}
