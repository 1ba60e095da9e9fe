/*
 * Applies a comment-change event to the nearby moments list by passing it to MomentHelper together
 * with the fragment's moments and adapter.
 */
package com.cydetro.chat.activity.maintabs;

import chat.log.TaskHandler;

import com.cydetro.chat.util.MomentHelper;
import com.bradavia.download.Event;

final class CommentChangedHandler2 implements TaskHandler {

    final CommentChangedSubscriber2 subscriber;
    final Event event;

    CommentChangedHandler2(CommentChangedSubscriber2 subscriber, Event event) {
        this.subscriber = subscriber;
        this.event = event;
    }

    @Override
    public final void handle() {
        // The moments map and adapter are read when this handler runs, not when the event arrived,
        // so it works on whatever list is current by then.
        MomentHelper.onCommentChanged(event, subscriber.fragment.moments, subscriber.fragment.adapter);
    }
}
