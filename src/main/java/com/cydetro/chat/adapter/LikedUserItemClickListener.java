/*
 * Click handler for a whole liked-user row. It forwards the user captured at bind time to the
 * adapter's listener through onItemClicked, and skips the call when that listener is null.
 */
package com.cydetro.chat.adapter;

import android.view.View;

import com.cydetro.chat.model.LocationInfo;

final class LikedUserItemClickListener implements View.OnClickListener {

    final LikedUserAdapter adapter;
    final LocationInfo user;
    
    LikedUserItemClickListener(LikedUserAdapter adapter, LocationInfo info) {
        this.adapter = adapter;
        this.user = info;
    }

    @Override
    public final void onClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onItemClicked(user);
        }                 
    }
}
