/*
 * Callbacks for choosing a message record, for refreshing, and for selecting, removing or adding a
 * tag by name.
 */
package com.cydetro.chat.adapter;

import com.cydetro.chat.entity.MessageRecord;

public interface ItemActionListener2 {

    public void onEntitySelected(MessageRecord entity);

    public void onRefresh();

    public void onTagSelected(String tagName);

    public void onTagRemoved(String tagName);

    public void onTagAdded(String tagName);
}
