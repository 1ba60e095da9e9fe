package com.cydetro.chat.activity.createGroup;

import android.widget.AbsListView;

final class ContactGroupNotificationScrollListener
  implements android.widget.AbsListView.OnScrollListener
{
  final ContactGroupNotificationFragment fragment;

  ContactGroupNotificationScrollListener(ContactGroupNotificationFragment paramChatNotificationFragment)
  {
    this.fragment = paramChatNotificationFragment;
  }

  @Override
  public final void onScroll(AbsListView paramAbsListView, int paramInt1, int paramInt2, int paramInt3)
  {
  }

  @Override
  public final void onScrollStateChanged(AbsListView paramAbsListView, int paramInt)
  {
    // State 0 is SCROLL_STATE_IDLE. A load starts each time scrolling stops with the last row
    // visible.
    if ((paramInt == 0) && ContactGroupNotificationFragment.isLastItemVisible(this.fragment))
      this.fragment.loadNotifications();
  }
}
