/*
 * Receives the result of the removeMySticker command sent by StickerItemActionListener and posts
 * it, whatever the status, to RemoveStickerResultCallback on the UI thread. stickerName is kept so
 * that the right entry can be removed.
 */
package com.cydetro.chat.activity;

import chat.application.TalentApplication;
import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;

final class RemoveStickerCommandCallback implements CommandCallback {
 final StickerItemActionListener listener;
 final String stickerName;

 RemoveStickerCommandCallback(StickerItemActionListener actionListener, String name) {
  listener = actionListener;
  stickerName = name;
 }

 @Override
 public final void onCommandResult(CommandResult commandResult) {
  TalentApplication
    .runOnUiThread(new RemoveStickerResultCallback(this, commandResult));
 }
}
