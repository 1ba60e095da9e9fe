/*
 * Positive-button handler of the delete confirmation dialog. It finds the long-pressed row through
 * the fragment's list view by the saved position, then cancels all notifications the app is
 * showing. It then starts an asynchronous deleteGroupNotification command with the item id and the
 * activity, and its listener removes the row on success.
 */
package com.cydetro.chat.activity.createGroup;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;

import com.cydetro.chat.model.ChatItem;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;

final class ContactGroupNotificationDeleteConfirmListener
  implements DialogInterface.OnClickListener
{
  final ContactGroupNotificationDeleteMenuListener parent;

  ContactGroupNotificationDeleteConfirmListener(ContactGroupNotificationDeleteMenuListener parent)
  {
    this.parent = parent;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int which)
  {
    // The position comes from the long press, so it must still point at the same row when the
    // dialog is confirmed.
    ChatItem chatItem = (ChatItem)this.parent.parent.fragment.listView.getItemAtPosition(this.parent.position);
    String str = chatItem.getId();
    ((NotificationManager)this.parent.parent.fragment.activity3.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    Command command = new Command("IContactGroupModule", "deleteGroupNotification", new Object[] { str, this.parent.parent.fragment.activity3 });
    command.addCallback(new ContactGroupNotificationDeleteListener(this, str));
    CommandCenter.getInstance().executeAsync(command);
  }
}
