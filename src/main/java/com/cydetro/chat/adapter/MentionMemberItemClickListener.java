/*
 * Row click handler for MentionMemberAdapter. It toggles the user id in the activity's memberMap:
 * a present id is removed and its checkbox unchecked, and an absent id is stored with its nickname
 * and checked. Rebinding reads the same map, so the checkbox agrees with it.
 */
package com.cydetro.chat.adapter;

import android.view.View;
import android.widget.CheckBox;

final class MentionMemberItemClickListener implements View.OnClickListener {

    final MentionMemberAdapter adapter;
    final String userId;
    final CheckBox checkBox;
    final String nickName;

    MentionMemberItemClickListener(MentionMemberAdapter adapter, String userId, CheckBox checkBox, String nickName) {
        this.adapter = adapter;
        this.userId = userId;
        this.checkBox = checkBox;
        this.nickName = nickName;
    }

    @Override
    public final void onClick(View v) {
        if (adapter.activity.memberMap.containsKey(userId)) {
            adapter.activity.memberMap.remove(userId);
            checkBox.setChecked(false);
        } else {
            adapter.activity.memberMap.put(userId, nickName);
            checkBox.setChecked(true);
        }
    }

}
