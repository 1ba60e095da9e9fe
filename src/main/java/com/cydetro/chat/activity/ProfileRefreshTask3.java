/*
 * Runs on the UI thread and calls the activity's loadAvatar with the captured profile and false as
 * the second argument.
 */
package com.cydetro.chat.activity;

import chat.log.TaskHandler;

final class ProfileRefreshTask3 implements TaskHandler
{
    final ProfileRefreshCallback parent;

    ProfileRefreshTask3(ProfileRefreshCallback c)
    {
        parent = c;
    }

    @Override
    public final void handle()
    {
        parent.activity.loadAvatar(parent.profile, false);
    }
}
