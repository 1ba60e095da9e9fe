/*
 * Applies a sticker list result on the UI thread.
 */
package com.cydetro.chat.activity;

import chat.log.TaskHandler;
import com.bradavia.commandcenter.CommandResult;
import static com.bradavia.commandcenter.CommandResultType.SUCCESS;
import com.bradavia.data.ParamMap;

final class StickerListUpdateCallback implements TaskHandler {
 final StickerListCommandCallback callback;
 final CommandResult result;

 StickerListUpdateCallback(StickerListCommandCallback commandCallback,
   CommandResult commandResult) {
  callback = commandCallback;
  result = commandResult;
 }

 @Override
 public final void handle() {
  // The refresh indicator is stopped before the status check, so it also stops on failure.
  callback.activity.refreshLayout.setRefreshing(false);

  switch (result.getStatus()) {
   case SUCCESS:
    ParamMap stickerList = (ParamMap)result.getData();
    // The activity and the adapter are given the same map, so later changes to
    // activity.stickerList, such as a removal, show up in the adapter.
    callback.activity.stickerList = stickerList;
    callback.activity.stickerAdapter.stickers = stickerList;
    callback.activity.stickerAdapter.notifyDataSetChanged();
   default:
   	break;
  }
 }
}
