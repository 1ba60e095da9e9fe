/*
 * Handles download state 0 on the UI thread. It reads the "sticker" extra as a String and passes
 * it to setMaxProgress on the named sticker's download view; a view that cannot be found is
 * skipped.
 */
package com.cydetro.chat.activity;

import chat.log.TaskHandler;
import com.cydetro.chat.view.DownloadView;
import com.bradavia.download.Event;

final class DownloadUrlCallback implements TaskHandler {
 final StickerDownloadProgressTask task;
 final Event event;

 DownloadUrlCallback(StickerDownloadProgressTask progressTask, Event downloadEvent) {
  task = progressTask;
  event = downloadEvent;
 }

 @Override
 public final void handle() {
  String[] args = event.getArgs();
  String stickerName = args[2];
  // Here the "sticker" extra key holds a String, while for state 1 the same key holds an Integer.
  String url = (String)event.getExtra("sticker");
  DownloadView downloadView = task.activity.stickerAdapter.getDownloadView(stickerName);
  if (downloadView != null) {
   downloadView.setMaxProgress(url);
  }
 }
}
