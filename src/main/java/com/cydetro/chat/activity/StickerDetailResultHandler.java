package com.cydetro.chat.activity;

import com.cydetro.chat.model.StickerInfo;
import com.cydetro.chat.util.AppUtils;
import com.bradavia.commandcenter.CommandResult;
import chat.log.TaskHandler;

final class StickerDetailResultHandler implements TaskHandler {
    final StickerDetailResultListener listener;
    final CommandResult result;

    StickerDetailResultHandler(StickerDetailResultListener listener, CommandResult result) {
        this.listener = listener;
        this.result = result;
    }

    @Override
    public final void handle() {
        AppUtils.hideLoading(this.listener.activity.rootLayout);
        // The cast expects the result value to be a StickerInfo, and any other type throws
        // ClassCastException. sticker is set before the calls below run.
        this.listener.activity.sticker = ((StickerInfo) this.result.getValue());
        this.listener.activity.loadBanner();
        this.listener.activity.updateDownloadState();
        this.listener.activity.showStickerInfo();
        this.listener.activity.initGridView();
        this.listener.activity.registerListener();
    }
}
