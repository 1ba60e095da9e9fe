/*
 * Task that makes the invite activity's inviteAdapter redraw by calling notifyDataSetChanged, for
 * use after the adapter's data has changed.
 */
package com.cydetro.chat.activity.createGroup;

import chat.log.TaskHandler;

final class NotifyDataChangedHandler
    implements TaskHandler
{

    final ContactGroupInviteFriendsActivity activity;

    NotifyDataChangedHandler(ContactGroupInviteFriendsActivity contactgroupinvitefriendsactivity)
    {
        activity = contactgroupinvitefriendsactivity;
    }

    @Override
    public final void handle()
    {
        activity.inviteAdapter.notifyDataSetChanged();
    }
}
