/*
 * Toggle listener for the stealth switch on the owner settings screen. It sends the new state to
 * the backend as setContactGroupVisibility and lets GroupOwnerVisibilityCallback confirm it with a
 * toast or undo it on failure.
 */
package com.cydetro.chat.activity;

import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.view.ToggleStateListener;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;

/**
 * Update visibility state on backend, revert on failure
 */

final class GroupOwnerVisibilityListener implements ToggleStateListener {
    final GroupOwnerSettingsActivity activity;

    GroupOwnerVisibilityListener(GroupOwnerSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onToggled(boolean stealth) {
        // With no group id nothing is sent and no loader is shown, so the switch keeps the toggled
        // position.
        if (this.activity.contactGroupId != null) {
            AppUtils.showLoading(this.activity, this.activity.rootLayout);
            // Visibility is sent as the negation of stealth. For example, turning stealth on sends
            // false.
            Command setCommand = new Command("IContactGroupModule",
                    "setContactGroupVisibility",
                    new Object[]{activity.contactGroupId, !stealth});
            // The original stealth value travels with the callback, so the result tasks know which
            // way to revert or what to announce.
            setCommand.addCallback(new GroupOwnerVisibilityCallback(this, stealth));
            CommandCenter.getInstance().executeAsync(setCommand);
        }
    }
}
