package com.cydetro.chat.adapter;

import com.cydetro.chat.activity.message.ChatCallback;
import com.cydetro.chat.entity.MessageRecord;

/**
 * Forwards every chat callback unchanged to the owner's actionHandler. The handler is read at call
 * time, so it must be set before any event arrives.
 */
final class MessageListenerBridge implements ChatCallback {
    final MessageListAdapter owner;

    MessageListenerBridge(MessageListAdapter adp) {
        owner = adp;
    }

    @Override
    public void onClear() {
        owner.actionHandler.onClear();
    }

    @Override
    public void onMessageReceived(MessageRecord record) {
        owner.actionHandler.onMessageReceived(record);
    }

    @Override
    public void onTextSent(String message) {
        owner.actionHandler.onTextSent(message);
    }

    @Override
    public void onVoiceSent(String message) {
        owner.actionHandler.onVoiceSent(message);
    }

    @Override
    public void onFileSent(String message) {
        owner.actionHandler.onFileSent(message);
    }
}
