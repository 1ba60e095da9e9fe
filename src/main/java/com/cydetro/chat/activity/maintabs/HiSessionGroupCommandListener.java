/*
 * Callback for the download command started by HiSessionUserRefreshHandler. When the result code
 * maps to case 1, it copies the command's first argument, the avatar thumbnail id, into the
 * profile's name and posts a UI-thread redraw of the session list.
 */
package com.cydetro.chat.activity.maintabs;

import chat.application.TalentApplication;

import com.cydetro.chat.entity.UserProfile;
import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;

final class HiSessionGroupCommandListener implements CommandCallback
{
    final HiSessionUserRefreshHandler owner;
    final UserProfile group;

    HiSessionGroupCommandListener(final HiSessionUserRefreshHandler owner, final UserProfile group) {
        this.owner = owner;
        this.group = group;
    }

    @Override
    public final void onCommandResult(final CommandResult result) {
        switch (CommandCodeMap.commandIndexMap[result.getCode() - 1]) {
            case 1:
                final String name = (String)result.getCommand().getArgs()[0];
                this.group.setName(name);
                TalentApplication.runOnUiThread(new HiSessionGroupNotifyTask(this));
                break;
        }
    }
}
