/*
 * A command callback that holds the activity and a likeList key. On a SUCCESS result it queues a
 * LikeNoticeRefreshNotifier on the UI thread; a failure, or a key no longer in likeList, causes no
 * redraw.
 */
package com.cydetro.chat.activity.maintabs;

import chat.application.TalentApplication;

import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;
import com.bradavia.commandcenter.CommandResultType;

/**
 * When the liker's avatar is downloaded, redraws the list so the row under key shows it.
 */
final class LikeUserAvatarCallback implements CommandCallback {
    final LikeSessionListActivity activity;
    final String key;

    LikeUserAvatarCallback(LikeSessionListActivity activity, String key) {
        this.activity = activity;
        this.key = key;
    }

    @Override
    public final void onCommandResult(CommandResult result) {
        // The key check skips the redraw when the row was removed before the result arrived.
        if (result.getCode() == CommandResultType.SUCCESS && activity.likeList.containsKey(key)) {
            TalentApplication.runOnUiThread(new LikeNoticeRefreshNotifier(activity));
        }
    }
}
