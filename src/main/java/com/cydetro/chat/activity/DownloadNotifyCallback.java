/*
 * Redraws the sticker adapter on the UI thread after DownloadCommandCallback reports a successful
 * file download command.
 */
package com.cydetro.chat.activity;

import chat.log.TaskHandler;

final class DownloadNotifyCallback implements TaskHandler {
 final DownloadCommandCallback callback;

 DownloadNotifyCallback(DownloadCommandCallback commandCallback) {
  callback = commandCallback;
 }

 @Override
 public final void handle() {
  callback.listener.activity.stickerAdapter.notifyDataSetChanged();
 }
}
