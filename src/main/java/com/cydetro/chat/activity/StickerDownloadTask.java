package com.cydetro.chat.activity;

import chat.log.TaskHandler;

final class StickerDownloadTask implements TaskHandler {
    final StickerCommandResultTask parent;

    StickerDownloadTask(StickerCommandResultTask stickerCommandResultTask) {
        this.parent = stickerCommandResultTask;
    }

    @Override
    public final void handle() {
        // Reaches the sticker through the result task's listener; the adapter must still hold a
        // view for that name.
        this.parent.parent.activity.stickerAdapter.
                getDownloadView(this.parent.parent.data.getStickerName()).reset();
    }
}
