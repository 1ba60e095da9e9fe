/*
 * Handles the command that fetches a sticker's details for StickerDetailPageActivity. It chooses
 * the action from CommandResultCodeMap on this callback, then posts the work through
 * TalentApplication.post.
 */
package com.cydetro.chat.activity;

import chat.application.TalentApplication;
import chat.log.TaskHandler;
import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;

final class StickerDetailResultListener implements CommandCallback {
    final StickerDetailPageActivity activity;

    StickerDetailResultListener(StickerDetailPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCommandResult(CommandResult commandResult) {
        // A success result is shown; a failure leaves no suit to show, so the page closes with the
        // network tip.
        switch (CommandResultCodeMap.codes[commandResult.getCode() - 1]) {
            case 1: {
                // StickerDetailResultHandler stores the result value as the page's sticker and
                // then runs the page setup calls.
                chat.application.TalentApplication.post(new StickerDetailResultHandler(this, commandResult));
                break;
            }
            case 2: {
                // The anonymous handler reaches the page through the enclosing activity field.
                // Codes outside cases 1 and 2 post nothing.
                chat.application.TalentApplication.post(new TaskHandler() {
                    @Override
                    public final void handle() {
                        StickerDetailPageActivity.showPublicTip();
                        activity.finish();
                    }
                });
                break;
            }
            default:
                break;
        }

    }
}
