package com.cydetro.chat.activity.createGroup;

import chat.log.TaskHandler;

final class ContactGroupNotificationFallbackAvatarTask
  implements TaskHandler
{
  final ContactGroupNotificationFallbackAvatarListener parent;
  final String path;

  ContactGroupNotificationFallbackAvatarTask(ContactGroupNotificationFallbackAvatarListener contactGroupNotificationFallbackAvatarListener, String paramString)
  {
    this.parent = contactGroupNotificationFallbackAvatarListener;
    this.path = paramString;
  }

  @Override
  public final void handle()
  {
    // Rebinding the visible rows lets each one read its own avatar from the cache.
    this.parent.adapter.notifyDataSetChanged();
  }
}
