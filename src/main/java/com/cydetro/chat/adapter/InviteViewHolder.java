/*
 * Caches one invite row's views so getView finds them through the row's tag instead of searching
 * the layout on every bind.
 */
package com.cydetro.chat.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class InviteViewHolder {
    final InviteFriendAdapter adapter;
    public RelativeLayout layout;
    public CheckBox checkBox;
    public TextView name;
    public ImageView avatar;

    InviteViewHolder(InviteFriendAdapter adp){
        adapter = adp;
    }
}
