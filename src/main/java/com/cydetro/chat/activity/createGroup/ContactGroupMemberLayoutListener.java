/*
 * One-shot global layout callback that starts the refresh spinner once the refresh layout has been
 * laid out.
 */
package com.cydetro.chat.activity.createGroup;

import android.view.ViewTreeObserver;

final class ContactGroupMemberLayoutListener
  implements ViewTreeObserver.OnGlobalLayoutListener
{
  final ContactGroupMemberActivity activity;

  ContactGroupMemberLayoutListener(ContactGroupMemberActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onGlobalLayout()
  {
    // Unregistering first makes this run once; otherwise later layout passes would start the
    // spinner again.
    this.activity.refreshLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    this.activity.refreshLayout.setRefreshing(true);
  }
}
