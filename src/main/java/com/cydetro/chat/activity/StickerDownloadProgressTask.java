/*
 * Listens for download events on the bus it is given and turns each one into a UI thread task
 * chosen by getDownloadState. State 3 shows the download view, 2 resets it, 0 passes the "sticker"
 * extra to setMaxProgress, and 1 updates the progress. Other states are ignored.
 */
package com.cydetro.chat.activity;

import chat.application.TalentApplication;
import com.bradavia.download.Event;
import com.bradavia.download.EventBus;
import com.bradavia.download.EventListener;

final class StickerDownloadProgressTask extends EventListener {
 final MyStickerActivity activity;

 StickerDownloadProgressTask(MyStickerActivity myStickerActivity,
   EventBus eventBus) {
  super(eventBus);
  activity = myStickerActivity;
 }

 @Override
 public final void onEvent(Event event) {
  // Each task reads the sticker name from the event's third argument.
  switch (MyStickerActivity.getDownloadState(event)) {
   case 3:
    TalentApplication.runOnUiThread(new ShowDownloadViewTask(this, event));
    break;
   case 2:
    TalentApplication.runOnUiThread(new DownloadDoneCallback(this, event));
    break;
   case 0:
    TalentApplication.runOnUiThread(new DownloadUrlCallback(this, event));
    break;
   case 1:
    TalentApplication.runOnUiThread(new DownloadProgressCallback(this, event));
    break;
   default:
   	break;
  }
 }
}
