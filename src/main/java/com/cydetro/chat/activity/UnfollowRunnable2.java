/*
 * Sends the unfollow request for the viewed user asynchronously through the CommandCenter, with
 * UnfollowResultCallback attached.
 */
package com.cydetro.chat.activity;

import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;

final class UnfollowRunnable2 implements Runnable
{
    final PeopleProfileActivity activity;

    UnfollowRunnable2(PeopleProfileActivity a)
    {
        activity = a;
    }

    @Override
    public final void run()
    {
        // Unlike the follow command, this sends no location parameters, only the user id.
        Command command = new Command("IContactModule", "unFollow", activity.userId);
        command.addCallback(new UnfollowResultCallback(this));
        CommandCenter.getInstance().executeAsync(command);
    }
}
