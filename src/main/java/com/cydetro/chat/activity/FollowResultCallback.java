/*
 * Handles the result of the follow command sent by FollowRunnable2. Success marks the profile as
 * followed, posts FollowSuccessRunnable to the UI thread and reports the joined chat group for the
 * viewed user. An error posts FollowErrorRunnable with the server's error code. Other result codes
 * do nothing.
 */
package com.cydetro.chat.activity;

import chat.application.TalentApplication;
import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;
import com.bradavia.commandcenter.CommandResultType;
import com.bradavia.exception.FrameworkException;

final class FollowResultCallback implements CommandCallback
{
    final FollowRunnable2 owner;

    FollowResultCallback(FollowRunnable2 o)
    {
        owner = o;
    }

    @Override
    public final void onCommandResult(CommandResult command)
    {
        switch(command.getCode())
        {
            case CommandResultType.SUCCESS:
                // Set before the UI task is posted, so the flag is already true when that task
                // runs.
                owner.activity.isFollowing = true;
                TalentApplication.runOnUiThread(new FollowSuccessRunnable(this));
                try
                {
                    PeopleProfileActivity.onChatGroupJoined(owner.activity.userId);
                }
                catch(FrameworkException e)
                {
                    e.printStackTrace();
                }
                break;

            case CommandResultType.ERROR:
                int errorCode = command.getError().getCode();
                TalentApplication.runOnUiThread(new FollowErrorRunnable(errorCode, this));
                break;
        }
    }
}
