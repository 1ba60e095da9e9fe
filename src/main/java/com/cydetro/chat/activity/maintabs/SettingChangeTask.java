/*
 * Task built by UserSettingCommandHandler that shows the red dot on that handler's settings
 * activity when enabled is true, and hides it otherwise.
 */
package com.cydetro.chat.activity.maintabs;

import chat.log.TaskHandler;

final class SettingChangeTask implements TaskHandler
{
    final UserSettingCommandHandler handler;
    final boolean enabled;

    SettingChangeTask(UserSettingCommandHandler handler, boolean enabled)
    {
        this.handler = handler;
        this.enabled = enabled;
    }

    @Override
    public final void handle()
    {
        if (enabled) {
            handler.settingActivity.showRedDot();
        } else {
            handler.settingActivity.hideRedDot();
        }
    }
}
