/*
 * Selection handler for the full member list. Choosing everyone finishes the picker at once with
 * mention_all_member set to true. Choosing one person starts an async download for that id without
 * finishing the activity, and MentionMemberDownloadListener redraws the list when it completes.
 */
package com.cydetro.chat.activity;

import android.app.Activity;
import android.content.Intent;

import com.cydetro.chat.adapter.MentionWithAllListener;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;

class MentionMemberSelectListener implements MentionWithAllListener {

    final MentionMemberLoadTask parent;

    MentionMemberSelectListener(MentionMemberLoadTask parent) {
        this.parent = parent;
    }

    @Override
    public void onAllSelected() {
        Intent intent = new Intent();
        intent.putExtra("mention_all_member", true);
        parent.listener.activity.setResult(Activity.RESULT_OK, intent);
        parent.listener.activity.finish();
    }

    @Override
    public void onMemberSelected(String peopleId) {
        Command command = new Command("IDownloadModule",
                "download", peopleId);
        MentionMemberDownloadListener listener = new MentionMemberDownloadListener(this);
        command.addCallback(listener);
        CommandCenter.getInstance().executeAsync(command);
    }
}
