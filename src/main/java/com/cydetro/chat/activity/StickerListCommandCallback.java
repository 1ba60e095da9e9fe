/*
 * Posts every result of the sticker list command, whatever its status, to
 * StickerListUpdateCallback on the UI thread. That task stops the refresh indicator and applies a
 * successful list.
 */
package com.cydetro.chat.activity;

import chat.application.TalentApplication;
import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;

final class StickerListCommandCallback implements CommandCallback {
 final MyStickerActivity activity;

 StickerListCommandCallback(MyStickerActivity myStickerActivity) {
  activity = myStickerActivity;
 }

 @Override
 public final void onCommandResult(CommandResult commandResult) {
  TalentApplication.runOnUiThread(new StickerListUpdateCallback(this, commandResult));
 }
}
