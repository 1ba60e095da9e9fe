/*
 * Maps the detail screen's menu selection to sticker actions: downloading the sticker zip,
 * cancelling that download, or showing the network tip. Both commands run asynchronously, each
 * with its own result listener that reports back to the activity.
 */
package com.cydetro.chat.activity.message;

import com.cydetro.chat.model.StickerInfo;
import com.cydetro.chat.util.FlurryEvents;
import com.cydetro.chat.view.PageSelectionListener;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;

final class StickerDetailMenuListener implements PageSelectionListener {
    final StickerDetailActivity activity;

    StickerDetailMenuListener(StickerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageSelected(int position) {
        StickerInfo stickerInfo;
        switch (position) {
            // Position 0 downloads, 1 cancels the download, 2 (no network) shows the network tip;
            // other positions do nothing.
            case 0:
                // If the info command has not delivered details yet, a minimal info holding only
                // the sticker name is created and stored, so the logged event and the download
                // still have a name.
                if (activity.stickerInfo == null) {
                    activity.stickerInfo = new StickerInfo();
                    activity.stickerInfo.setStickerName(activity.stickerName);
                }

                // Logged before the command is sent, so a download that later fails is still
                // counted as requested from the preview.
                FlurryEvents.logDownloadSticker("param_public_from_StickerPreview", activity.stickerInfo.getStickerName());

                // This local shadows the field and stays in scope for the rest of the switch,
                // which is why case 1 assigns it again before use.
                StickerDetailActivity activity = this.activity;
                stickerInfo = this.activity.stickerInfo;
                Command command = new Command("IStickerModule", "downloadStickerZip", stickerInfo);
                command.addCallback(new StickerDownloadZipResultListener(activity));
                CommandCenter.getInstance().executeAsync(command);
                break;
            case 1:
                activity = this.activity;
                // Cancelling uses the sticker name alone rather than the info object, so it does
                // not depend on the info having loaded.
                command = new Command("IStickerModule", "cancelDownloadStickerZip", activity.stickerName);
                command.addCallback(new StickerCancelDownloadResultListener(activity));
                CommandCenter.getInstance().executeAsync(command);
                break;
            case 2:
                StickerDetailActivity.showTip();
                break;
        }
    }
}
