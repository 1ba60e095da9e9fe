/*
 * Stores the sticker info returned by the info command on the detail activity and shows its name.
 */
package com.cydetro.chat.activity.message;

import com.cydetro.chat.model.StickerInfo;
import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;
import com.bradavia.commandcenter.CommandResultType;

final class StickerDetailInfoResultListener implements CommandCallback {
    final StickerDetailActivity activity;

    StickerDetailInfoResultListener(StickerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCommandResult(CommandResult result) {
        switch (result.getCode()) {
            case CommandResultType.SUCCESS:
                // The info is kept on the activity so the download menu can reuse it instead of
                // building a bare one. The display name falls back to the sticker name only when
                // it is null, so an empty display name is shown as it is.
                activity.stickerInfo = (StickerInfo) result.getValue();
                String displayName = activity.stickerInfo.getDisplayName();
                if (displayName == null) {
                    displayName = activity.stickerInfo.getStickerName();
                }

                activity.nameText.setText(displayName);
                break;
        }
    }
}
