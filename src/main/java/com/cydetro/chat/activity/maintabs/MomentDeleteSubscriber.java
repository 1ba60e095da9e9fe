/*
 * Registered by TagHotMomentsFragment.initData under the names moment_delete and del, and
 * unregistered in onDestroy. Each event becomes a MomentDeleteHandler run through runOnUiThread.
 */
package com.cydetro.chat.activity.maintabs;

import chat.application.TalentApplication;
import com.bradavia.download.Event;
import com.bradavia.download.EventBus;
import com.bradavia.download.EventListener;
import java.util.Objects;

final class MomentDeleteSubscriber extends EventListener {
    final TagHotMomentsFragment fragment;

    MomentDeleteSubscriber(TagHotMomentsFragment holder, EventBus bus) {
        super(Objects.requireNonNull(bus));
        this.fragment = holder;
    }

    @Override
    public final void onEvent(Event event) {
        TalentApplication.runOnUiThread(new MomentDeleteHandler(this, event));
    }
}
