/*
 * Top-bar action that saves the user's sticker order. It shows a loading overlay, then sends the
 * ordered list to the sticker module asynchronously. The result task later hides the overlay.
 */
package com.cydetro.chat.activity.message;

import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.view.TopBarCallback;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;

import java.util.List;

final class StickerSortSaveAction implements TopBarCallback {
    final MyStickerSortActivty activity;

    StickerSortSaveAction(MyStickerSortActivty activity) {
        this.activity = activity;
    }

    @Override
    public final void onAction() {
        // The order comes from the activity's own sticker collection and is read before the
        // overlay appears.
        List sortList = activity.myStickers.getOrderedList();
        AppUtils.showLoading(activity, activity.rootLayout);

        Command command = new Command("IStickerModule", "reorderMySticker", sortList);
        command.addCallback(new StickerSortSaveResultListener(this));
        CommandCenter.getInstance().executeAsync(command);
    }
}
