/*
 * Turns sticker list actions into asynchronous IStickerModule commands, each with a callback that
 * brings the result back to MyStickerActivity. onDownloadRequested sends removeMySticker,
 * onSuitAction sends cancelDownloadStickerZip or downloadStickerZip, and onFileDownloadRequested
 * sends downloadStickerFileAboutStore.
 */
package com.cydetro.chat.activity;

import com.cydetro.chat.adapter.StickerActionListener;
import com.cydetro.chat.model.StickerInfo;
import com.cydetro.chat.util.AppUtils;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;

final class StickerItemActionListener implements StickerActionListener {
 final MyStickerActivity activity;

 StickerItemActionListener(MyStickerActivity myStickerActivity) {
  activity = myStickerActivity;
 }

 @Override
 public final void onDownloadRequested(String stickerName) {
  // Before the sticker list has loaded there is nothing to remove from, so no command is sent.
  if (activity.stickerList == null) {
   return;
  }

  // The loading view stays up until RemoveStickerResultCallback hides it.
  AppUtils.showLoading(activity, activity.emptyLayout);
  Command command = new Command("IStickerModule", "removeMySticker",
    stickerName);
  command.addCallback(new RemoveStickerCommandCallback(this, stickerName));
  CommandCenter.getInstance().executeAsync(command);
 }

 @Override
 public final void onSuitAction(StickerInfo stickerInfo, int action) {
  // Action 1 cancels a zip download and action 0 starts one; a null StickerInfo or any other
  // action sends nothing.
  switch (action) {
   case 1:
    MyStickerActivity stickerActivity = activity;
    if (stickerInfo != null) {
     // Cancelling passes only the sticker name, while the download below passes the whole
     // StickerInfo.
     String paramStr = stickerInfo.getStickerName();
     Command command = new Command("IStickerModule",
       "cancelDownloadStickerZip", paramStr);
     command.addCallback(new MyStickerCommandListener(stickerActivity));
     CommandCenter.getInstance().executeAsync(command);
    }
   	break;
   case 0:
    if (stickerInfo != null) {
     Command command = new Command("IStickerModule",
       "downloadStickerZip", stickerInfo);
     command.addCallback(new StickerCommandListener(activity,
       stickerInfo));
     CommandCenter.getInstance().executeAsync(command);
    }
   default:
   	break;
  }
 }

 @Override
 public final void onFileDownloadRequested(String firstParam,
   String secondParam) {
  Command command = new Command("IStickerModule",
    "downloadStickerFileAboutStore", firstParam, secondParam);
  command.addCallback(new DownloadCommandCallback(this));
  CommandCenter.getInstance().executeAsync(command);
 }
}
