/*
 * Listens on the event bus for comment changes and, rather than touching the list inside onEvent,
 * wraps each event in a CommentChangedHandler2 and hands it to TalentApplication.post.
 */
package com.cydetro.chat.activity.maintabs;

import chat.application.TalentApplication;

import com.bradavia.download.Event;
import com.bradavia.download.EventBus;
import com.bradavia.download.EventListener;

final class CommentChangedSubscriber2 extends EventListener {

    final NearbyMomentFragment fragment;

    CommentChangedSubscriber2(NearbyMomentFragment fragment, EventBus bus) {
        super(bus);
        this.fragment = fragment;
    }

    @Override
    public final void onEvent(Event event) {
        TalentApplication.post(new CommentChangedHandler2(this, event));
    }
}
