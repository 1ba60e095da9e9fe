/*
 * Lets a selection coming from the invite adapter flip the matching check box, which is looked up
 * by the selected string in the activity's inviteAdapter.checkBoxes.
 */
package com.cydetro.chat.activity.createGroup;

import android.widget.CheckBox;

import com.cydetro.chat.adapter.InviteSelectListener;

/**
 * Toggles the check box of the given user in the friend list.
 */
final class ContactCheckToggleListener
    implements InviteSelectListener
{

    final ContactGroupInviteFriendsActivity activity;

    ContactCheckToggleListener(ContactGroupInviteFriendsActivity contactgroupinvitefriendsactivity)
    {
        activity = contactgroupinvitefriendsactivity;
    }

    @Override
    public final void onInviteSelected(String s)
    {
        // A string with no check box in the map is ignored. Otherwise setChecked is used rather
        // than touching a field, so any OnCheckedChangeListener on the box fires as it would for a
        // tap.
        CheckBox checkbox = (CheckBox)activity.inviteAdapter.checkBoxes.get(s);
        if(checkbox != null)
            if(checkbox.isChecked())
                checkbox.setChecked(false);
            else
                checkbox.setChecked(true);
    }
}
