/*
 * Main-thread step after a successful delete: removes the item from the fragment's items by id,
 * hands the same map back to the adapter and notifies it so the row disappears.
 */
package com.cydetro.chat.activity.createGroup;

import chat.log.TaskHandler;

final class ContactGroupNotificationDeleteTask implements TaskHandler {
  final ContactGroupNotificationDeleteListener parent;

  ContactGroupNotificationDeleteTask(ContactGroupNotificationDeleteListener parent)
  {
    this.parent = parent;
  }

  @Override
  public final void handle()
  {
    // Reaches the fragment through the delete, confirm, menu and long-click listeners in turn.
    this.parent.parent.parent.parent.fragment.items.remove(this.parent.contactGroupId);
    this.parent.parent.parent.parent.fragment.adapter.setItems(this.parent.parent.parent.parent.fragment.items);
    this.parent.parent.parent.parent.fragment.adapter.notifyDataSetChanged();
  }
}
