/*
 * Finishes a sticker removal on the UI thread.
 */
package com.cydetro.chat.activity;

import chat.log.TaskHandler;
import com.cydetro.chat.R;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.util.ToastInfo;
import com.cydetro.chat.util.ToastManager;
import com.bradavia.commandcenter.CommandResult;
import static com.bradavia.commandcenter.CommandResultType.SUCCESS;

final class RemoveStickerResultCallback implements TaskHandler {
 final RemoveStickerCommandCallback callback;
 final CommandResult result;

 RemoveStickerResultCallback(RemoveStickerCommandCallback commandCallback, CommandResult commandResult) {
  callback = commandCallback;
  result = commandResult;
 }

 @Override
 public final void handle() {
  // The loading view shown in onDownloadRequested is hidden before the status is checked, so a
  // failed command does not leave it on screen.
  AppUtils.hideLoading(callback.listener.activity.emptyLayout);
  switch (result.getStatus()) {
   case SUCCESS:
    // On success the command's data must be a Boolean: true removes the name from stickerList and
    // shows sticker_tip_1, and false shows public_tip_20.
    if ((Boolean)result.getData()) {
     // After StickerListUpdateCallback or StickerUpdateCallback has run, the adapter holds this
     // same map, so the removal shows on the redraw.
     callback.listener.activity.stickerList.remove(callback.stickerName);
     ToastManager.getInstance().show(new ToastInfo(R.string.sticker_tip_1));
     callback.listener.activity.stickerAdapter.notifyDataSetChanged();
    } else {
     ToastManager.getInstance().show(new ToastInfo(R.string.public_tip_20));
    }
   default:
   	break;
  }
 }
}
