/*
 * Delayed step of ListLayoutListener that loads avatars for the visible rows of the liked list.
 * The position field carries the row count computed there, not a list position.
 */
package com.cydetro.chat.activity;

import com.cydetro.chat.util.ScrollImageLoader;

class ListScrollDelayTask implements Runnable {

    final ListLayoutListener parent;
    final int position;

    ListScrollDelayTask(ListLayoutListener parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void run() {
        ScrollImageLoader.loadVisibleImages(position, parent.activity.likeListView, parent.activity.avatarIds);
    }
}
