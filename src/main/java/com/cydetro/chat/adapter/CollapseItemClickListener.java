/*
 * Calls onExpandChanged(momentId, false) on the adapter's listener when one is set. The moment id
 * is captured at construction, so each row needs its own instance.
 */
package com.cydetro.chat.adapter;

import android.view.View;

final class CollapseItemClickListener implements View.OnClickListener {

    final MomentAdapter parent;
    final String momentId;

    CollapseItemClickListener(MomentAdapter adapter, String s) {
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
