/*
 * Receives command results for MainTabActivity. When the mapped result carries a Boolean, it posts
 * a SettingChangeTask that shows or hides UserSettingActivity's red dot.
 */
package com.cydetro.chat.activity.maintabs;

import chat.application.TalentApplication;

import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;

final class UserSettingCommandHandler implements CommandCallback
{
    final MainTabActivity activity;
    final UserSettingActivity settingActivity;

    UserSettingCommandHandler(MainTabActivity activity, UserSettingActivity settingActivity)
    {
        this.activity = activity;
        this.settingActivity = settingActivity;
    }


    @Override
    public final void onCommandResult(CommandResult result)
    {
        // The code is shifted down by one to index MainTabResultMap.resultCodes, so code 1 reads
        // the first entry. A mapped value of 1 is ignored, as is any value other than 2.
        switch (MainTabResultMap.resultCodes[result.getCode() - 1]) {
            case 1:
                break;
            case 2:
                final boolean isNeedRed = ((Boolean) result.getValue()).booleanValue();
                TalentApplication.post(new SettingChangeTask(UserSettingCommandHandler.this, isNeedRed));
                break;
        }
    }
}
