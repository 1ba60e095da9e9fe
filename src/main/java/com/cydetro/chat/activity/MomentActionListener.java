/*
 * Handles item actions from the moments list by flag. Flag 3 opens the moment detail screen, flag
 * 2 toggles the current user's like on the moment locally and announces the change, and flag 1
 * opens the comment screen. Both screens are started through ActivityTracker, with request codes
 * 14 and 13. Any other flag is ignored.
 */
package com.cydetro.chat.activity;

import android.content.Intent;
import android.view.View;

import chat.application.TalentApplication;
import com.cydetro.chat.ActivityTracker;
import com.cydetro.chat.adapter.ItemActionListener;
import com.cydetro.chat.model.Moment;
import com.cydetro.chat.model.UserProfile;
import com.cydetro.chat.util.MomentHelper;
import com.bradavia.data.ParamMap;

final class MomentActionListener implements ItemActionListener {
 final MyMomentsProfileActivity activity;

 MomentActionListener(MyMomentsProfileActivity myMomentsProfileActivity) {
  activity = myMomentsProfileActivity;
 }

 @Override
 public final void onItemAction(Moment moment, int flag) {
  switch (flag) {
   case 3:
    // Any open button row is hidden and forgotten first, so topLayout does not keep pointing at a
    // row that is no longer shown.
    if (activity.topLayout != null) {
     activity.topLayout.setVisibility(View.GONE);
     activity.topLayout = null;
    }
    // With no moments loaded there is nothing to open.
    if (activity.momentList.size() == 0) {
     return;
    }

    String momentId = moment.getId();
    Intent intent = new Intent(activity, MyMomentActivity.class);
    intent.putExtra("moment_id", momentId);
    ActivityTracker.getInstance().startTrackedActivityForResult(activity, intent,
      14);
   	break;
   case 2:
    if (moment != null) {
     UserProfile user = activity.accountManager.getUser();
     // A null liked value counts as not liked, so that moment becomes liked.
     if (moment.getLiked() != null && moment.getLiked()) {
      moment.setLiked(false);
      // The count is never taken below zero: 3 becomes 2, but 0 stays 0.
      if (moment.getLikeCount() != 0) {
       moment.setLikeCount(moment.getLikeCount() - 1);
      }
      ParamMap likeUsers = moment.getLikeUsers();
      if (likeUsers != null) {
       // Like users are keyed by user id, matching the put in the else branch.
       likeUsers.remove(user.getId());
      }
      MyMomentsProfileActivity.removeLike(moment);
     } else {
      moment.setLiked(true);
      moment.setLikeCount(moment.getLikeCount() + 1);
      ParamMap likeUsers = moment.getLikeUsers();
      if (likeUsers == null) {
       // Creating the map on the first like gives a later unlike something to remove from.
       likeUsers = new ParamMap();
       moment.setLikeUsers(likeUsers);
      }
      likeUsers.put(user.getId(), user);
      MyMomentsProfileActivity.addLike(moment);
     }
     // The local change is made before MomentHelper.postMomentChanged, and the redraw is posted to
     // the UI thread afterwards.
     MomentHelper.postMomentChanged(moment, user, null);
     TalentApplication.runOnUiThread(new NotifyMomentChangedCallback(this));
    }
   	break;
   case 1:
    if (moment != null) {
     Intent commentIntent = new Intent(activity, CommentActivity.class);
     commentIntent.putExtra("isShowPopwindow", true);
     commentIntent.putExtra("momentId", moment.getId());
     commentIntent.putExtra("flag", 2);
     ActivityTracker.getInstance().startTrackedActivityForResult(activity,
       commentIntent, 13);
    }
   default:
   	break;
  }
 }
}
