/*
 * Callback for the avatar download the adapter starts when no group record is found and the item's
 * own icon is used. On success it takes the resource id from the command's first argument and
 * posts a main-thread task that refreshes the adapter. Other result codes are dropped.
 */
package com.cydetro.chat.activity.createGroup;

import chat.application.TalentApplication;
import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;
import com.bradavia.commandcenter.CommandResultType;

final class ContactGroupNotificationFallbackAvatarListener
  implements CommandCallback
{
  final ContactGroupNotificationAdapter adapter;

  ContactGroupNotificationFallbackAvatarListener(ContactGroupNotificationAdapter contactGroupNotificationAdapter)
  {
    this.adapter = contactGroupNotificationAdapter;
  }

  @Override
  public final void onCommandResult(CommandResult commandResult)
  {
    if (commandResult.getCode() == CommandResultType.SUCCESS)
    {
      String str = (String)commandResult.getCommand().getArgs()[0];
      TalentApplication.runOnMainThread(new ContactGroupNotificationFallbackAvatarTask(this, str));
    }
  }
}
