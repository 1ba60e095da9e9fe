/*
 * Receives a command result for the moments profile screen and, on success only, posts
 * NotifyProfileDataChangedCallback to the UI thread to redraw the list. Failures and other
 * statuses change nothing on screen.
 */
package com.cydetro.chat.activity;

import chat.application.TalentApplication;
import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;
import static com.bradavia.commandcenter.CommandResultType.SUCCESS;

final class ProfileCommandCallback2 implements CommandCallback {
 final MyMomentsProfileActivity activity;

 ProfileCommandCallback2(MyMomentsProfileActivity myMomentsProfileActivity) {
  activity = myMomentsProfileActivity;
 }

 @Override
 public final void onCommandResult(CommandResult commandResult) {
  switch (commandResult.getStatus()) {
   case SUCCESS:
    TalentApplication.runOnUiThread(new NotifyProfileDataChangedCallback(this));
   default:
   	break;
  }
 }
}
