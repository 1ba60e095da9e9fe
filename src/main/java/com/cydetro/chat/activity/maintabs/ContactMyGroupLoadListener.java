/*
 * Receives the result of the group-list command and hands the work to the UI thread. When the code
 * maps to case 1, ContactMyGroupLoadTask rebuilds the list; when it maps to case 2,
 * ContactMyGroupHideLoadingTask only stops the spinner.
 */
package com.cydetro.chat.activity.maintabs;

import chat.application.TalentApplication;

import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;

final class ContactMyGroupLoadListener implements CommandCallback
{
    final ContactMyGroupActivity owner;

    ContactMyGroupLoadListener(final ContactMyGroupActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onCommandResult(final CommandResult result) {
        // A code of 1 reads CASES[0]; mapped values other than 1 and 2 fall through with no work
        // done.
        switch (CommandStateSwitchMap.CASES[result.getCode() - 1]) {
            case 1:
                TalentApplication.runOnUiThread(new ContactMyGroupLoadTask(this));
                break;
            case 2:
                TalentApplication.runOnUiThread(new ContactMyGroupHideLoadingTask(this));
                break;
        }
    }
}
