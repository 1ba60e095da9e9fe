/*
 * Hands the adapter and this row's moment id to MomentAdapter.notifyLinkClicked. No listener check
 * is made here.
 */
package com.cydetro.chat.adapter;

import android.view.View;

final class DeleteMomentClickListener implements View.OnClickListener {

    final MomentAdapter parent;
    final String momentId;

    DeleteMomentClickListener(MomentAdapter adapter, String s) {
        parent = adapter;
        momentId = s;
    }

    @Override
    public final void onClick(View view) {
        MomentAdapter.notifyLinkClicked(parent, momentId);
    }
}
