/*
 * Forwards each pull-to-refresh gesture on the member screen to the activity's refreshMembers
 * method, without any work of its own.
 */
package com.cydetro.chat.activity.createGroup;

final class ContactGroupMemberRefreshListener
  implements android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener
{
  final ContactGroupMemberActivity activity;

  ContactGroupMemberRefreshListener(ContactGroupMemberActivity paramPeopleProfileActivity)
  {
    this.activity = paramPeopleProfileActivity;
  }

  @Override
  public final void onRefresh()
  {
    this.activity.refreshMembers();
  }
}
