/*
 * Waits for the command that fetches the sticker's cover image. Only on success does it post a
 * UI-thread task that loads the file into the detail screen.
 */
package com.cydetro.chat.activity.message;

import chat.application.TalentApplication;

import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;
import com.bradavia.commandcenter.CommandResultType;

final class StickerDetailAvatarResultListener implements CommandCallback {
    final StickerDetailActivity activity;
    /**
     * Local file path of the cover image, fixed at construction and read by the task once the
     * command succeeds.
     */
    final String path;

    StickerDetailAvatarResultListener(StickerDetailActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public final void onCommandResult(CommandResult result) {
        switch (result.getCode()) {
            case CommandResultType.SUCCESS:
                TalentApplication.runOnUiThread(new StickerDetailAvatarTask(this));
                break;
        }
    }
}
