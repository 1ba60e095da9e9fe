/*
 * Rotates the session list's arrow back when its popup window is dismissed.
 */
package com.cydetro.chat.activity.maintabs;

import android.widget.PopupWindow;

final class PopupDismissListener implements PopupWindow.OnDismissListener {
  final SessionListActivity activity;

  PopupDismissListener(SessionListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onDismiss() {
    activity.rotateArrowBack();
  }
}
