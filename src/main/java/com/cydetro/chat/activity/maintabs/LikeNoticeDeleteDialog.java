package com.cydetro.chat.activity.maintabs;

import chat.application.TalentApplication;

import com.cydetro.chat.view.ItemSelectListener;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;

/**
 * The long-press menu of a like row: item 0 deletes the like notice of that moment. The row has
 * already left likeList when the menu opens.
 */
final class LikeNoticeDeleteDialog implements ItemSelectListener {
    final LikeSessionListActivity activity;
    final String senderId;
    final String momentId;

    LikeNoticeDeleteDialog(LikeSessionListActivity activity, String senderId, String momentId) {
        this.activity = activity;
        this.senderId = senderId;
        this.momentId = momentId;
    }

    @Override
    public final void onItemSelected(int position) {
        if (position == 0) {
            CommandCenter.getInstance().executeAsync(new Command("IMomentModule", "deleteLikeNotice", momentId));
        }
        TalentApplication.runOnUiThread(new LikeNoticeRefreshNotifier(activity));
    }
}
