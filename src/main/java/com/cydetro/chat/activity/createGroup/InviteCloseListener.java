/*
 * Top bar callback that closes the invite friends screen by finishing the activity, with no
 * invitation sent and no result set.
 */
package com.cydetro.chat.activity.createGroup;

import com.cydetro.chat.view.TopBarCallback;

final class InviteCloseListener
    implements TopBarCallback
{

    final ContactGroupInviteFriendsActivity activity;

    InviteCloseListener(ContactGroupInviteFriendsActivity contactgroupinvitefriendsactivity)
    {
        activity = contactgroupinvitefriendsactivity;
    }

    @Override
    public final void onAction()
    {
        activity.finish();
    }
}
