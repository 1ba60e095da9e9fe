/*
 * Switches a sticker row to its installed state after a download event. The row's DownloadView
 * shows finished progress and is hidden, and the remove layout for the same sticker is shown.
 */
package com.cydetro.chat.activity;

import android.view.View;
import android.widget.RelativeLayout;

import chat.log.TaskHandler;
import com.cydetro.chat.view.DownloadView;
import com.bradavia.download.Event;

final class ShowDownloadViewTask implements TaskHandler {
    final StickerDownloadProgressTask owner;
    final Event request;

    ShowDownloadViewTask(StickerDownloadProgressTask task, Event e) {
        this.owner = task;
        this.request = e;
    }

    @Override
    public final void handle() {
        // The sticker name comes from the event's third argument, which must be present or the
        // array access fails.
        String name = request.getArgs()[2];
        DownloadView view = this.owner.activity.stickerAdapter.getDownloadView(name);
        // A row reused for another sticker is skipped; its next bind shows the installed state.
        if (view == null) {
            return;
        }
        view.showFinishedProgress();
        RelativeLayout layout = this.owner.activity.stickerAdapter.getRemoveLayout(name);
        view.setVisibility(View.GONE);
        layout.setVisibility(View.VISIBLE);
    }
}
