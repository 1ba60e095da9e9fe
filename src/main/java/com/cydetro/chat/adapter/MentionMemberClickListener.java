/*
 * Toggles one member in the mention selection kept in the activity's memberMap. If the user id is
 * present, a click removes it and unchecks the row. Otherwise it maps the id to the nickname and
 * checks the row. The adapter reads the same map when binding, so the map and the checkbox stay in
 * step.
 */
package com.cydetro.chat.adapter;

import android.view.View;
import android.widget.CheckBox;

final class MentionMemberClickListener implements View.OnClickListener {

    final MentionMemberWithAllAdapter adapter;
    final String userId;
    final CheckBox checkBox;
    final String nickName;
    
    MentionMemberClickListener(MentionMemberWithAllAdapter adapter, String userId, CheckBox checkBox, String nickName) {
        this.adapter = adapter;
        this.userId = userId;
        this.checkBox = checkBox;
        this.nickName = nickName;
    }

    @Override
    public final void onClick(View view) {
        if (adapter.activity.memberMap.containsKey(userId)) {
            adapter.activity.memberMap.remove(userId);
            checkBox.setChecked(false);
        } else {
            adapter.activity.memberMap.put(userId, nickName);
            checkBox.setChecked(true);
        }
    }
}
