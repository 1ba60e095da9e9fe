package com.cydetro.chat.activity.maintabs;

import chat.application.TalentApplication;

import com.cydetro.chat.view.ItemSelectListener;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;

/**
 * The long-press menu of a like row: item 0 deletes the like notice of that moment and drops the
 * row from likeList.
 */
final class LikeNoticeDeleteDialog implements ItemSelectListener {
    final LikeSessionListActivity activity;
    final String senderId;
    final String momentId;
    final String key;

    LikeNoticeDeleteDialog(LikeSessionListActivity activity, String senderId, String momentId, String key) {
        this.activity = activity;
        this.senderId = senderId;
        this.momentId = momentId;
        this.key = key;
    }

    @Override
    public final void onItemSelected(int position) {
        if (position == 0) {
            activity.likeList.remove(key);
            CommandCenter.getInstance().executeAsync(new Command("IMomentModule", "deleteLikeNotice", momentId));
        }
        TalentApplication.runOnUiThread(new LikeNoticeRefreshNotifier(activity));
    }
}
