/*
 * Forwards this row's moment id to the listener's onImageClicked when one is set.
 */
package com.cydetro.chat.adapter;

import android.view.View;

final class OpenMomentClickListener implements View.OnClickListener {

    final MomentAdapter parent;
    final String momentId;

    OpenMomentClickListener(MomentAdapter adapter, String s) {
        parent = adapter;
        momentId = s;
    }

    @Override
    public final void onClick(View view) {
        if (parent.listener != null) {
            parent.listener.onImageClicked(momentId);
        }
    }
}
