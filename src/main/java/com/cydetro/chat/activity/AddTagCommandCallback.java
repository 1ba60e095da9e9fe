/*
 * Routes the result of a tag search command to the UI thread. A failure posts HideViewTask, a
 * success posts AddTagUpdateCallback, and any other status does nothing. The keyword kept here is
 * the one the search was issued for, so the update step can tell a stale response from a current
 * one.
 */
package com.cydetro.chat.activity;

import chat.application.TalentApplication;
import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;
import static com.bradavia.commandcenter.CommandResultType.SUCCESS;
import static com.bradavia.commandcenter.CommandResultType.FAILURE;

final class AddTagCommandCallback implements CommandCallback {
 final AddTagActivity activity;
 final String keyword;

 AddTagCommandCallback(AddTagActivity addTagActivity,
   String searchKeyword) {
  activity = addTagActivity;
  keyword = searchKeyword;
 }

 @Override
 public final void onCommandResult(CommandResult commandResult) {
  switch (commandResult.getStatus()) {
   case FAILURE:
    TalentApplication.runOnUiThread(new HideViewTask(this));
   	break;
   case SUCCESS:
    TalentApplication.runOnUiThread(new AddTagUpdateCallback(this, commandResult));
   default:
   	break;
  }
 }
}
