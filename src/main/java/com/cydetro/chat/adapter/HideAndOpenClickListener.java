/*
 * When the adapter has a listener, calls resetPlayingItem(false) first and then passes the
 * captured moment to onMomentClicked.
 */
package com.cydetro.chat.adapter;

import android.view.View;

import com.cydetro.chat.model.Moment;

final class HideAndOpenClickListener implements View.OnClickListener {

    final MomentAdapter parent;
    final Moment moment;

    HideAndOpenClickListener(MomentAdapter adapter, Moment item) {
        parent = adapter;
        moment = item;
    }

    @Override
    public final void onClick(View view) {
        if (parent.listener != null) {
            parent.resetPlayingItem(false);
            parent.listener.onMomentClicked(moment);
        }
    }
}
