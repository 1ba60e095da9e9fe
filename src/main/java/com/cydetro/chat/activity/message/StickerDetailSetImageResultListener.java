/*
 * Waits for the command that prepares the sticker's preview image. Only on success does it post a
 * UI-thread task that shows the file at the stored path.
 */
package com.cydetro.chat.activity.message;

import chat.application.TalentApplication;

import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;
import com.bradavia.commandcenter.CommandResultType;

final class StickerDetailSetImageResultListener implements CommandCallback {
    final StickerDetailActivity activity;
    /**
     * Local file path given at construction. The task turns it into a file URI.
     */
    final String path;

    StickerDetailSetImageResultListener(StickerDetailActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public final void onCommandResult(CommandResult result) {
        switch (result.getCode()) {
            case CommandResultType.SUCCESS:
                TalentApplication.runOnUiThread(new StickerDetailSetImageTask(this));
                break;
        }
    }
}
