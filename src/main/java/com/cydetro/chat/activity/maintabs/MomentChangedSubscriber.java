/*
 * Registered by TagHotMomentsFragment.initData for "moment_changed", unregistered in onDestroy,
 * and also passed to MomentHelper.postMomentChanged on comment clicks. Each event becomes a
 * MomentChangedHandler run on the UI thread.
 */
package com.cydetro.chat.activity.maintabs;

import chat.application.TalentApplication;
import com.bradavia.download.Event;
import com.bradavia.download.EventBus;
import com.bradavia.download.EventListener;
import java.util.Objects;

final class MomentChangedSubscriber extends EventListener {
    final TagHotMomentsFragment fragment;

    MomentChangedSubscriber(TagHotMomentsFragment holder, EventBus bus) {
        super(Objects.requireNonNull(bus));
        this.fragment = holder;
    }

    @Override
    public final void onEvent(Event event) {
        TalentApplication.runOnUiThread(new MomentChangedHandler(this, event));
    }
}
