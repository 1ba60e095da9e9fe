/*
 * One-shot listener that NearbyGroupAdapterListener subscribes for a single download key. Its
 * first event posts a UI-thread redraw and then unsubscribes it. Because the key stays in
 * searchKeywords, no second listener is added for that key.
 */
package com.cydetro.chat.activity.maintabs;

import chat.application.TalentApplication;

import com.bradavia.download.Event;
import com.bradavia.download.EventBus;
import com.bradavia.download.EventListener;

final class GroupSearchDownloadTask extends EventListener {
    final NearbyGroupFragment fragment;

    GroupSearchDownloadTask(NearbyGroupFragment nearbyGroupFragment, EventBus eventBus) {
        super(eventBus);
        this.fragment = nearbyGroupFragment;
    }

    @Override
    public final void onEvent(Event event) {
        TalentApplication.runOnUiThread(new GroupSearchDownloadNotifier(this));
        EventBus.getInstance().unsubscribe(this);
    }
}
