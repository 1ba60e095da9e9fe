/*
 * Adds a just-sent location message record to the activity's message map on the UI thread, then
 * redraws the adapter, sets it on the list view again and scrolls to the end so the new entry
 * shows.
 */
package com.cydetro.chat.activity.message;

import chat.log.TaskHandler;

import com.cydetro.chat.entity.MessageRecord;
import com.cydetro.chat.model.LocationMessage;

final class AddSentMessageTask implements TaskHandler {
    final ChatMenuActionListener owner;
    final LocationMessage message;
    final MessageRecord entity;

    AddSentMessageTask(final ChatMenuActionListener owner, final LocationMessage message, final
            MessageRecord entity) {
        this.owner = owner;
        this.message = message;
        this.entity = entity;
    }

    @Override
    public final void handle() {
        // The key is the message id, the same kind of key the resource-rename listeners use to
        // find a record later.
        this.owner.activity.messageData.put(message.getId(), entity);
        this.owner.activity.chatAdapter.notifyDataSetChanged();
        this.owner.activity.messageListView.setAdapter(this.owner.activity.chatAdapter);
        this.owner.activity.messageListView.setSelection(this.owner.activity.messageData.size());
    }
}
