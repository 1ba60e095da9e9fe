/*
 * Handles a sticker detail command result. When CommandResultCodeMap yields case 1, it posts a
 * BannerImageLoader given this listener. Every other case does nothing and shows no toast.
 */
package com.cydetro.chat.activity;

import chat.application.TalentApplication;
import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;

final class StickerDetailRetryListener implements CommandCallback {
    final StickerDetailPageActivity activity;

    StickerDetailRetryListener(StickerDetailPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCommandResult(CommandResult commandResult) {
        // getCode() is counted from 1, so code 1 reads the first entry of codes.
        switch (CommandResultCodeMap.codes[commandResult.getCode() - 1]) {
            case 1: {
                chat.application.TalentApplication.post(new BannerImageLoader(this));
                break;
            }
            default:
                break;
        }
    }
}
