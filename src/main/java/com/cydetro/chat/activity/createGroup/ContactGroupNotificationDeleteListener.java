/*
 * Receives the result of the deleteGroupNotification command. Only a success posts
 * ContactGroupNotificationDeleteTask to the main thread; an error or any other code leaves the
 * list as it is.
 */
package com.cydetro.chat.activity.createGroup;

import static com.bradavia.commandcenter.CommandResultType.*;

import chat.application.TalentApplication;
import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;

final class ContactGroupNotificationDeleteListener
  implements CommandCallback
{
  final ContactGroupNotificationDeleteConfirmListener parent;
  /**
   * Id of the deleted item; the delete task removes the fragment's entry under this key.
   */
  final String contactGroupId;

  ContactGroupNotificationDeleteListener(ContactGroupNotificationDeleteConfirmListener contactGroupNotificationDeleteConfirmListener, String paramString)
  {
    this.parent = contactGroupNotificationDeleteConfirmListener;
    this.contactGroupId = paramString;
  }

  @Override
  public final void onCommandResult(CommandResult commandResult)
  {
    switch (commandResult.getCode())
    {
    default:
      return;
    case SUCCESS:
      TalentApplication.runOnMainThread(new ContactGroupNotificationDeleteTask(this));
    }
  }
}
