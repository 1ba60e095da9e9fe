/*
 * Command callback for one page request. It keeps the offset and limit the request was made with
 * and posts the result to the UI thread. There MomentsPageResultTask uses them to choose between
 * replacing and appending and to detect the last page.
 */
package com.cydetro.chat.activity;

import chat.application.TalentApplication;

import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;

final class MomentsPageRequestHandler
  implements CommandCallback
{
    final FollowsMomentActivity owner;
    final Integer offset;
    final Integer limit;

    MomentsPageRequestHandler(FollowsMomentActivity followsMomentActivity, Integer paramInteger1, Integer paramInteger2)
    {
        this.owner = followsMomentActivity;
        this.offset = paramInteger1;
        this.limit = paramInteger2;
    }

    @Override
    public final void onCommandResult(CommandResult commandResult)
    {
        TalentApplication.runOnUiThread(new MomentsPageResultTask(this, commandResult));
    }
}
