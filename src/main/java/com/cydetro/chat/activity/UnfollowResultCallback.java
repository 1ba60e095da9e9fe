/*
 * Handles the result of the unfollow command sent by UnfollowRunnable2. Success clears isFollowing
 * and posts UnfollowSuccessRunnable, an error posts UnfollowErrorRunnable, and other codes are
 * ignored.
 */
package com.cydetro.chat.activity;

import chat.application.TalentApplication;
import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;
import com.bradavia.commandcenter.CommandResultType;

final class UnfollowResultCallback implements CommandCallback
{
    final UnfollowRunnable2 owner;

    UnfollowResultCallback(UnfollowRunnable2 o)
    {
        owner = o;
    }

    @Override
    public final void onCommandResult(CommandResult command)
    {
        switch(command.getCode())
        {
            case CommandResultType.SUCCESS:
                // Cleared before posting, so the flag is already false when the UI task runs.
                owner.activity.isFollowing = false;
                TalentApplication.runOnUiThread(new UnfollowSuccessRunnable(this));
                break;

            case CommandResultType.ERROR:
                TalentApplication.runOnUiThread(new UnfollowErrorRunnable(this));
                break;
        }
    }
}
