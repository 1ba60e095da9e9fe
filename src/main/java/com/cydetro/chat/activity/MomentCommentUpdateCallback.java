/*
 * Applies a comment count returned from the comment screen, on the UI thread. The result intent's
 * moment_id finds the entry in momentList, its header moment gets the new count, and then the list
 * and its empty placeholder are refreshed.
 */
package com.cydetro.chat.activity;

import android.content.Intent;

import chat.log.TaskHandler;
import com.cydetro.chat.model.Moment;
import com.cydetro.chat.model.StickerList;

final class MomentCommentUpdateCallback implements TaskHandler {
 final MyMomentsProfileActivity activity;
 final Intent intent;

 MomentCommentUpdateCallback(MyMomentsProfileActivity myMomentsProfileActivity, Intent resultIntent) {
  activity = myMomentsProfileActivity;
  intent = resultIntent;
 }

 @Override
 public final void handle() {
  String momentId = intent.getStringExtra("moment_id");
  StickerList stickerInfoList = (StickerList)activity.momentList.get(momentId);
  // An id that is not in the list leaves everything untouched, including the redraw.
  if (stickerInfoList != null) {
   Moment moment = stickerInfoList.header;
   if (moment != null) {
    // Without a comment_size extra, the moment keeps its current count.
    int commentSize = intent.getIntExtra("comment_size", moment
      .getCommentCount());
    moment.setCommentCount(commentSize);
   }
   activity.momentAdapter.notifyDataSetChanged();
   MyMomentsProfileActivity.updateNoImageLayout(activity, activity.momentList);
  }
 }
}
