/*
 * Runs on the UI thread when StickerDownloadProgressTask sees download state 2, and resets the
 * download view of the sticker named in the event.
 */
package com.cydetro.chat.activity;

import chat.log.TaskHandler;
import com.cydetro.chat.view.DownloadView;
import com.bradavia.download.Event;

final class DownloadDoneCallback implements TaskHandler {
 final StickerDownloadProgressTask task;
 final Event event;

 DownloadDoneCallback(StickerDownloadProgressTask progressTask, Event downloadEvent) {
  task = progressTask;
  event = downloadEvent;
 }

 @Override
 public final void handle() {
  String[] args = event.getArgs();
  // The third event argument carries the sticker name, so the args array must have at least three
  // entries.
  String stickerName = args[2];
  DownloadView downloadView = task.activity.stickerAdapter.getDownloadView(stickerName);
  // If getDownloadView returns null for that name, the event is ignored.
  if (downloadView != null) {
   downloadView.reset();
  }
 }
}
