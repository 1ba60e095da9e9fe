/*
 * Receives the result of the member query command and posts the UI work to the main thread. A
 * success schedules ContactGroupMemberClearTask with the result, and an error schedules
 * ContactGroupMemberErrorTask.
 */
package com.cydetro.chat.activity.createGroup;

import static com.bradavia.commandcenter.CommandResultType.*;

import chat.application.TalentApplication;
import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;

final class ContactGroupMemberCommandListener
  implements CommandCallback
{
  final ContactGroupMemberActivity activity;

  ContactGroupMemberCommandListener(ContactGroupMemberActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onCommandResult(CommandResult commandResult)
  {
    switch (commandResult.getCode())
    {
    // Any other code is dropped without touching the activity, so the spinner keeps its state.
    default:
      return;
    case SUCCESS:
        TalentApplication.runOnMainThread(new ContactGroupMemberClearTask(this, commandResult));
      return;
    case ERROR:
        TalentApplication.runOnMainThread(new ContactGroupMemberErrorTask(this));
    }
  }
}
