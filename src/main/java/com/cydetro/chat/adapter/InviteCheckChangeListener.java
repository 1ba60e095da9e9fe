/*
 * Reports the nickname stored as the checkbox tag to the adapter's listener on every checked-state
 * change; the listener must be set first.
 */
package com.cydetro.chat.adapter;

import android.widget.CompoundButton;

final class InviteCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    final InviteFriendAdapter adapter;

    InviteCheckChangeListener(InviteFriendAdapter adp){
        adapter = adp;
    }

    @Override
    public void onCheckedChanged(CompoundButton sender, boolean isCheck) {
        String name = (String) sender.getTag();
        adapter.listener.onInviteSelected(name);
    }
}
