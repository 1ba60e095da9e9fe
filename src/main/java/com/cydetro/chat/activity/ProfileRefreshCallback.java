/*
 * Whatever the command's result code, reloads the avatar of the profile captured at construction
 * by posting ProfileRefreshTask3 to the UI thread.
 */
package com.cydetro.chat.activity;

import chat.application.TalentApplication;
import com.cydetro.chat.model.UserProfile;
import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;

final class ProfileRefreshCallback implements CommandCallback
{
    final PeopleProfileActivity activity;
    /**
     * The profile passed to loadAvatar, fixed when this callback is created.
     */
    final UserProfile profile;

    ProfileRefreshCallback(PeopleProfileActivity a, UserProfile p)
    {
        activity = a;
        profile = p;
    }

    @Override
    public final void onCommandResult(CommandResult command)
    {
        TalentApplication.runOnUiThread(new ProfileRefreshTask3(this));
    }
}
