/*
 * Click handler for a liked user's follow button. It passes the user captured at bind time to the
 * adapter's listener through onFollowClicked, and does nothing while that listener is null.
 */
package com.cydetro.chat.adapter;

import android.view.View;

import com.cydetro.chat.model.LocationInfo;

final class FollowClickListener implements View.OnClickListener {

    final LikedUserAdapter adapter;
    final LocationInfo user;
    
    FollowClickListener(LikedUserAdapter adapter, LocationInfo info) {
        this.adapter = adapter;
        this.user = info;
    }
    
    @Override
    public final void onClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onFollowClicked(user);
        }       
    }

}
