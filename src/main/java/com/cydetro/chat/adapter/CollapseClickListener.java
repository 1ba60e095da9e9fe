/*
 * Reports a collapse for one moment by calling onExpandChanged(momentId, false) on the adapter's
 * listener. The id is fixed when the listener is built, and nothing happens while no listener is
 * set.
 */
package com.cydetro.chat.adapter;

import android.view.View;

final class CollapseClickListener implements View.OnClickListener {

    final MomentAdapter parent;
    final String momentId;

    CollapseClickListener(MomentAdapter adapter, String s) {
        parent = adapter;
        momentId = s;
    }

    @Override
    public final void onClick(View view) {
        if (parent.listener != null) {
            parent.listener.onExpandChanged(momentId, false);
        }
    }
}
