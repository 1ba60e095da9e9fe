/*
 * Subscribes to moment-change events and wraps each one in a MomentChangedHandler2 posted through
 * TalentApplication; the fragment also passes this listener to MomentHelper.postMomentChanged when
 * a comment is clicked.
 */
package com.cydetro.chat.activity.maintabs;

import chat.application.TalentApplication;

import com.bradavia.download.Event;
import com.bradavia.download.EventBus;
import com.bradavia.download.EventListener;

final class MomentChangedSubscriber2 extends EventListener {

    final NearbyMomentFragment fragment;

    MomentChangedSubscriber2(NearbyMomentFragment fragment, EventBus bus) {
        super(bus);
        this.fragment = fragment;
    }

    @Override
    public final void onEvent(Event event) {
        TalentApplication.post(new MomentChangedHandler2(this, event));
    }
}
