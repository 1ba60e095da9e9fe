/*
 * Keeps the invite screen's selectedCount in step with check events. It rewrites the top bar title
 * as the group_title_42 text followed by the count in brackets.
 */
package com.cydetro.chat.activity.createGroup;

import com.cydetro.chat.R;

final class SelectionCountListener
    implements SelectionListener
{

    final ContactGroupInviteFriendsActivity activity;

    SelectionCountListener(ContactGroupInviteFriendsActivity contactgroupinvitefriendsactivity)
    {
        activity = contactgroupinvitefriendsactivity;
    }

    @Override
    public final void onChecked()
    {
        activity.selectedCount++;
        // For example, a count of 2 becomes 3, and the title then ends in "(3)".
        activity.topBar.setTitle((new StringBuilder()).append(activity.context.getResources().getString(R.string.group_title_42)).append("(").append(activity.selectedCount).append(")").toString());
    }

    @Override
    public final void onUnchecked()
    {
        activity.selectedCount--;
        // A count that drops below zero is passed to resetSelectedCount before the title is
        // redrawn.
        if(activity.selectedCount < 0)
        {
            ContactGroupInviteFriendsActivity.resetSelectedCount(activity);
        }
        activity.topBar.setTitle((new StringBuilder()).append(activity.context.getResources().getString(R.string.group_title_42)).append("(").append(activity.selectedCount).append(")").toString());
    }
}
