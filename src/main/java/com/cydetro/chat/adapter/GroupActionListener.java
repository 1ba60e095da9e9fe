/*
 * Callbacks that TagGroupAdapter and its helper listeners send to the host: tag and header clicks,
 * icon events with a row offset, clear, and scroll changes.
 */
package com.cydetro.chat.adapter;

public interface GroupActionListener {
    public void onTagClick(String tag, int position);

    public void onHeaderClick(int position);

    public void onClear();

    public void onIconClick(String tag, int position, int offset);

    public void onIconLongClick(String tag, int position, int offset);

    public void onScrollEnd();

    public void onScrollStateChanged(boolean isStop);
}
