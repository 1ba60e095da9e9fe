/*
 * Handles a "refreshuser" event whose user id is a key in the session list. It marks the activity
 * loaded and passes the entry, the user and a value read from the user's icon to a RefreshUserTask
 * on the UI thread.
 */
package com.cydetro.chat.activity.maintabs;

import chat.application.TalentApplication;

import com.cydetro.chat.model.UserProfile;
import com.bradavia.download.Event;
import com.bradavia.download.EventBus;
import com.bradavia.download.EventListener;

final class RefreshUserReceiver extends EventListener {
  final SessionListActivity activity;

  RefreshUserReceiver(SessionListActivity activity, EventBus bus) {
    super(bus);
    this.activity = activity;
  }

  @Override
  public void onEvent(Event data) {
    final UserProfile user =
        (UserProfile) data.getAttribute("refreshuser");
    if (user != null) {
      final com.cydetro.chat.entity.UserProfile userProfile =
          (com.cydetro.chat.entity.UserProfile) activity.sessionList.get(user.getId());
      if (userProfile != null) {
        // The user must carry an icon here. Its getThumbnailResourceId() value is what the task
        // stores as the entry's name.
        final String nickname = user.getIcon().getThumbnailResourceId();
        activity.loaded = true;
        TalentApplication.runOnUiThread(new RefreshUserTask(this, userProfile, nickname, user));
      }
    }
  }
}
