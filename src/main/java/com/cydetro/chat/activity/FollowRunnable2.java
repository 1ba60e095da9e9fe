/*
 * Sends the follow request for the viewed user asynchronously through the CommandCenter, with
 * FollowResultCallback attached to handle the outcome.
 */
package com.cydetro.chat.activity;

import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;
import com.bradavia.data.ParamMap;

final class FollowRunnable2 implements Runnable
{
    final PeopleProfileActivity activity;

    FollowRunnable2(PeopleProfileActivity a)
    {
        activity = a;
    }

    @Override
    public final void run()
    {
        ParamMap map = new ParamMap();
        // Location fields are sent only once the viewed user's info has loaded; otherwise the
        // parameter map goes out empty.
        if(activity.userInfo != null)
        {
            map.put("longitude", activity.userInfo.getLongitude());
            map.put("latitude", activity.userInfo.getLatitude());
            map.put("locTimeLong", activity.userInfo.getLocTime());
        }
        Command command = new Command("IContactModule", "follow", activity.userId, map);
        command.addCallback(new FollowResultCallback(this));
        CommandCenter.getInstance().executeAsync(command);
    }
}
