package com.cydetro.chat.activity.createGroup;

final class ContactGroupMemberRefreshListener
  implements android.support.v4.widget.bn
{
  final ContactGroupMemberActivity activity;

  ContactGroupMemberRefreshListener(ContactGroupMemberActivity paramPeopleProfileActivity)
  {
    this.activity = paramPeopleProfileActivity;
  }

  @Override
  public final void a()
  {
    // Reloads the group members each time this callback fires.
    this.activity.refreshMembers();
  }
}
