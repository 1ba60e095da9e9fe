package com.cydetro.chat.activity;

import chat.application.TalentApplication;
import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;

final class StickerDetailResultListener implements CommandCallback {
    final StickerDetailPageActivity activity;

    StickerDetailResultListener(StickerDetailPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCommandResult(CommandResult commandResult) {
        // Only a success result is posted; other statuses leave the loading view shown.
        switch (CommandResultCodeMap.codes[commandResult.getCode() - 1]) {
            case 1: {
                chat.application.TalentApplication.post(new StickerDetailResultHandler(this, commandResult));
                break;
            }
            default:
                break;
        }

    }
}
