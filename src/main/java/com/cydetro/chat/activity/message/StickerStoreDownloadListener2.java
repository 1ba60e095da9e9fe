/*
 * Callback for the sticker store download started by EmojiKeyboardListener.onStickerDownload; on
 * SUCCESS alone it posts a StickerStoreRefreshTask, which redraws the activity's sticker adapter,
 * and it ignores every other result.
 */
package com.cydetro.chat.activity.message;

import chat.application.TalentApplication;

import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;
import static com.bradavia.commandcenter.CommandResultType.SUCCESS;

final class StickerStoreDownloadListener2 implements CommandCallback {

    final EmojiKeyboardListener inputListener;

    StickerStoreDownloadListener2(EmojiKeyboardListener inputListener) {
        this.inputListener = inputListener;
    }

    @Override
    public final void onCommandResult(CommandResult cr) {
        switch (cr.getCode()) {
            case SUCCESS:
                TalentApplication.post(new StickerStoreRefreshTask(this));
                break;

            default:
                break;
        }
    }
}
