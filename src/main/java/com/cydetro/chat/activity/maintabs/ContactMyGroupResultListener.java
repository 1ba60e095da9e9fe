/*
 * Command callback that, when the result code maps to case 1 in CommandStateSwitchMap, posts
 * ContactMyGroupNotifyTask to the UI thread to redraw the group list; other mapped cases are
 * ignored.
 */
package com.cydetro.chat.activity.maintabs;

import chat.application.TalentApplication;

import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;

final class ContactMyGroupResultListener implements CommandCallback
{
    final ContactMyGroupActivity owner;

    ContactMyGroupResultListener(final ContactMyGroupActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onCommandResult(final CommandResult result) {
        switch (CommandStateSwitchMap.CASES[result.getCode() - 1]) {
            case 1:
                TalentApplication.runOnUiThread(new ContactMyGroupNotifyTask(this));
                break;
        }
    }
}
