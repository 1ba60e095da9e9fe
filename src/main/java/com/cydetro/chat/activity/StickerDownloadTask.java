package com.cydetro.chat.activity;

import chat.log.TaskHandler;
import com.cydetro.chat.view.DownloadView;

final class StickerDownloadTask implements TaskHandler {
    final StickerCommandResultTask parent;

    StickerDownloadTask(StickerCommandResultTask stickerCommandResultTask) {
        this.parent = stickerCommandResultTask;
    }

    @Override
    public final void handle() {
        // Reaches the sticker through the result task's listener; a name whose row was reused for
        // another sticker has no view and is skipped.
        DownloadView view = this.parent.parent.activity.stickerAdapter.
                getDownloadView(this.parent.parent.data.getStickerName());
        if (view != null) {
            view.reset();
        }
    }
}
