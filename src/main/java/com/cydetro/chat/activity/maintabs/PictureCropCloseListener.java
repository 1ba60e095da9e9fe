/*
 * Handles the top bar's left action. It logs a create-moment event with the username, user type
 * and password hash held by the shared ChatSessionManager. It then clears those values and the
 * status text, and closes the host activity with a slide-out animation.
 */
package com.cydetro.chat.activity.maintabs;

import com.cydetro.chat.R;
import com.cydetro.chat.util.FlurryEvents;
import com.cydetro.chat.view.TopBarCallback;

final class PictureCropCloseListener implements TopBarCallback {
  final SelectPictureFragment picker;

  PictureCropCloseListener(SelectPictureFragment picker) {
    this.picker = picker;
  }

  @Override
  public void onAction() {
    final String username = picker.pictureManager.username;
    final Integer userType = picker.pictureManager.userType;
    final String passhash = picker.pictureManager.passwordHash;
    FlurryEvents.logCreateMoment(username, userType, passhash);

    // Cleared only after the log call has read them.
    picker.pictureManager.statusText = null;
    picker.pictureManager.userType = null;
    picker.pictureManager.passwordHash = null;
    picker.pictureManager.username = null;

    picker.getActivity().finish();
    picker.getActivity().overridePendingTransition(R.anim.slide_top_out2, R.anim.slide_bottom_out);
  }
}
