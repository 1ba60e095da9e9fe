/*
 * When a sort entry is selected, asks the sticker module asynchronously to download the store file
 * for that sort name. On success a result listener redraws the sort list.
 */
package com.cydetro.chat.activity.message;

import com.cydetro.chat.adapter.SortSelectionListener;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;

final class StickerStoreDownloadListener implements SortSelectionListener {
    final MyStickerSortActivty activity;

    StickerStoreDownloadListener(MyStickerSortActivty activity) {
        this.activity = activity;
    }

    @Override
    public final void onSortSelected(String sortName) {
        Command command = new Command("IStickerModule", "downloadStickerFileAboutStore", sortName);
        command.addCallback(new StickerStoreDownloadResultListener(this));
        CommandCenter.getInstance().executeAsync(command);
    }
}
