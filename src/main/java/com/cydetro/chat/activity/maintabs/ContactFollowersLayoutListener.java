/*
 * Turns on the refresh indicator at the first global layout of the followers screen. It
 * unregisters itself first, so later layout passes do not trigger it again.
 */
package com.cydetro.chat.activity.maintabs;

import android.view.ViewTreeObserver;

final class ContactFollowersLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
  final ContactFollowersActivity activity;

  ContactFollowersLayoutListener(ContactFollowersActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onGlobalLayout() {
    activity.rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    activity.refreshLayout.setRefreshing(true);
  }
}
