package com.cydetro.chat.adapter;

import com.cydetro.chat.activity.message.ChatCallback;
import com.cydetro.chat.entity.MessageRecord;

/**
 * Forwards every chat callback, by its place in the list, to the owner's actionHandler. The handler is read at call
 * time, so it must be set before any event arrives.
 */
final class MessageListenerBridge implements ChatCallback {
    final MessageListAdapter owner;

    MessageListenerBridge(MessageListAdapter adp) {
        owner = adp;
    }

    @Override
    public void refresh() {
        owner.actionHandler.onRefresh();
    }

    @Override
    public void onMessageClick(MessageRecord record) {
        owner.actionHandler.onEntitySelected(record);
    }

    @Override
    public void onContentClick(String message) {
        owner.actionHandler.onTagSelected(message);
    }

    @Override
    public void onContentUpdated(String message) {
        owner.actionHandler.onTagRemoved(message);
    }

    @Override
    public void onContentRemoved(String message) {
        owner.actionHandler.onTagAdded(message);
    }
}
