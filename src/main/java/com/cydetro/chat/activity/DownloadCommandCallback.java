/*
 * Handles the result of the downloadStickerFileAboutStore command sent by
 * StickerItemActionListener. On success it posts DownloadNotifyCallback to the UI thread to redraw
 * the sticker list, and it ignores every other status.
 */
package com.cydetro.chat.activity;

import chat.application.TalentApplication;
import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;
import static com.bradavia.commandcenter.CommandResultType.SUCCESS;

final class DownloadCommandCallback implements CommandCallback {
 final StickerItemActionListener listener;

 DownloadCommandCallback(StickerItemActionListener actionListener) {
  listener = actionListener;
 }

 @Override
 public final void onCommandResult(CommandResult commandResult) {
  switch (commandResult.getStatus()) {
   case SUCCESS:
    TalentApplication.runOnUiThread(new DownloadNotifyCallback(this));
   default:
   	break;
  }
 }
}
