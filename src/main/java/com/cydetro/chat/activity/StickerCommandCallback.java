/*
 * Forwards every result of its sticker command, whatever the status, to StickerUpdateCallback on
 * the UI thread. That task stops the refresh indicator and applies a successful list.
 */
package com.cydetro.chat.activity;

import chat.application.TalentApplication;
import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;

final class StickerCommandCallback implements CommandCallback {
 final MyStickerActivity activity;

 StickerCommandCallback(MyStickerActivity myStickerActivity) {
  activity = myStickerActivity;
 }

 @Override
 public final void onCommandResult(CommandResult commandResult) {
  TalentApplication.runOnUiThread(new StickerUpdateCallback(this, commandResult));
 }
}
