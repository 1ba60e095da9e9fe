/*
 * Performs the same toggle as ContactCheckToggleListener but is reached through
 * PersonSelectListener.onPersonClick. The clicked string selects the check box in the activity's
 * inviteAdapter.checkBoxes.
 */
package com.cydetro.chat.activity.createGroup;

import android.widget.CheckBox;

/**
 * Toggles the check box of the clicked person in the friend list.
 */
final class ContactCheckToggleListener2
    implements PersonSelectListener
{

    final ContactGroupInviteFriendsActivity activity;

    ContactCheckToggleListener2(ContactGroupInviteFriendsActivity contactgroupinvitefriendsactivity)
    {
        activity = contactgroupinvitefriendsactivity;
    }

    @Override
    public final void onPersonClick(String s)
    {
        // Strings with no box are skipped; a checked box becomes unchecked, and an unchecked box
        // becomes checked.
        CheckBox checkbox = (CheckBox)activity.inviteAdapter.checkBoxes.get(s);
        if(checkbox != null)
            if(checkbox.isChecked())
                checkbox.setChecked(false);
            else
                checkbox.setChecked(true);
    }
}
