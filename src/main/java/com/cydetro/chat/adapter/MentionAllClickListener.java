/*
 * Click handler for the leading row of MentionMemberWithAllAdapter. It calls onAllSelected on that
 * adapter's listener.
 */
package com.cydetro.chat.adapter;

import android.view.View;

final class MentionAllClickListener implements View.OnClickListener {

    final MentionMemberWithAllAdapter adapter;
    
    MentionAllClickListener(MentionMemberWithAllAdapter adapter) {
        this.adapter = adapter;
    }
    
    @Override
    public final void onClick(View view) {
        adapter.listener.onAllSelected();
    }

}
