/*
 * Applies a progress update on the UI thread when StickerDownloadProgressTask sees download state
 * 1: it finds the sticker's download view by name, then sets and shows the progress.
 */
package com.cydetro.chat.activity;

import chat.log.TaskHandler;
import com.cydetro.chat.view.DownloadView;
import com.bradavia.download.Event;

final class DownloadProgressCallback implements TaskHandler {
 final StickerDownloadProgressTask task;
 final Event event;

 DownloadProgressCallback(StickerDownloadProgressTask progressTask, Event downloadEvent) {
  task = progressTask;
  event = downloadEvent;
 }

 @Override
 public final void handle() {
  // For this state the "sticker" extra must be an Integer, since it is cast and unboxed to an int.
  int progress = (Integer)event.getExtra("sticker");
  String[] args = event.getArgs();
  // As in the other download callbacks, the sticker name is the third event argument.
  String stickerName = args[2];
  DownloadView downloadView = task.activity.stickerAdapter.getDownloadView(stickerName);
  if (downloadView != null) {
   downloadView.setProgress(progress);
   downloadView.showProgress();
  }
 }
}
