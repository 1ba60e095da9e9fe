/*
 * Triggers loading of more notifications when scrolling stops with the last row visible.
 */
package com.cydetro.chat.activity.createGroup;

import android.widget.AbsListView;

final class ContactGroupNotificationScrollListener
  implements android.widget.AbsListView.OnScrollListener
{
  final ContactGroupNotificationFragment fragment;

  ContactGroupNotificationScrollListener(ContactGroupNotificationFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount)
  {
  }

  @Override
  public final void onScrollStateChanged(AbsListView absListView, int scrollState)
  {
    // State 0 is SCROLL_STATE_IDLE, so a load is asked for once per stop rather than on every
    // scroll frame.
    if ((scrollState == 0) && ContactGroupNotificationFragment.isLastItemVisible(this.fragment))
      this.fragment.loadNotifications();
  }
}
