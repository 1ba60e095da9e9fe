/*
 * Event-bus listener that TagMomentFragment registers for "moment_changed"; it does no work itself
 * and posts each event unchanged as a MomentChangedCallback through TalentApplication.post.
 */
package com.cydetro.chat.activity.maintabs;

import chat.application.TalentApplication;

import com.bradavia.download.Event;
import com.bradavia.download.EventBus;
import com.bradavia.download.EventListener;

final class MomentChangedReceiver extends EventListener {
    final TagMomentFragment fragment;

    MomentChangedReceiver(TagMomentFragment tagMomentFragment, EventBus eventBus) {
        super(eventBus);
        this.fragment = tagMomentFragment;
    }

    @Override
    public final void onEvent(Event message) {
    	TalentApplication.post(new MomentChangedCallback(this, message));
    }
}
