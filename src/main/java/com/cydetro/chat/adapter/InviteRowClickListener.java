/*
 * Turns a row click into a click on that person's checkbox, found by the nickname tag in
 * checkBoxes; unknown names are ignored.
 */
package com.cydetro.chat.adapter;

import android.view.View;
import android.widget.CheckBox;

final class InviteRowClickListener implements View.OnClickListener {
    final InviteFriendAdapter adapter;

    InviteRowClickListener(InviteFriendAdapter adp){
        adapter = adp;
    }

    @Override
    public void onClick(View v) {
        String name = (String) v.getTag();
        CheckBox checkBox = (CheckBox) adapter.checkBoxes.get(name);
        if (checkBox != null) {
            checkBox.performClick();
        }
    }
}
