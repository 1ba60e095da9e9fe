/*
 * Reports an expansion for one moment with onExpandChanged(momentId, true). Nothing happens while
 * the adapter has no listener.
 */
package com.cydetro.chat.adapter;

import android.view.View;

final class ExpandClickListener implements View.OnClickListener {

    final MomentAdapter parent;
    final String momentId;

    ExpandClickListener(MomentAdapter adapter, String s) {
        parent = adapter;
        momentId = s;
    }

    @Override
    public final void onClick(View view) {
        if (parent.listener != null) {
            parent.listener.onExpandChanged(momentId, true);
        }
    }
}
