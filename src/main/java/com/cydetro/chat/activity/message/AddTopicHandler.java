/*
 * Event bus listener that turns an incoming added-topic event into a UI task. Only when the event
 * payload, its message and that message's content type are all non-null does it post a
 * TopicMessageTask carrying the type and the message; anything else is dropped silently.
 */
package com.cydetro.chat.activity.message;

import chat.application.TalentApplication;

import com.cydetro.services.push.tcp.incoming.event.AddTopicEvent;
import com.cydetro.chat.model.Message2;
import com.bradavia.download.Event;
import com.bradavia.download.EventBus;
import com.bradavia.download.EventListener;

final class AddTopicHandler extends EventListener {
    final GroupChatActivity activity;

    AddTopicHandler(GroupChatActivity groupChatActivity, EventBus eventBus) {
        super(eventBus);
        this.activity = groupChatActivity;
    }

    @Override
    public final void onEvent(Event event) {
        // The payload is stored in the event under the event class's simple name, so renaming that
        // class changes the lookup key.
        AddTopicEvent addTopicEvent = (AddTopicEvent) event.get(AddTopicEvent.class
                .getSimpleName());
        if (addTopicEvent != null) {
            Message2 message = addTopicEvent.getMessage();
            if (message != null) {
                String contentType = message.getContentType();
                if (contentType != null) {
                    TalentApplication.post(new TopicMessageTask(this, contentType,
                            message));
                }
            }
        }
    }
}
