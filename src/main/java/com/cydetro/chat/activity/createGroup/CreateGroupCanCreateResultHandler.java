/*
 * Stores the answer to whether a group may be created in the activity's canCreate field, but only
 * when the command succeeds; on any other code the field keeps its earlier value.
 */
package com.cydetro.chat.activity.createGroup;

import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;
import com.bradavia.commandcenter.CommandResultType;

final class CreateGroupCanCreateResultHandler implements CommandCallback {
    final CreateGroupIsCanGreateActivity activity;

    CreateGroupCanCreateResultHandler(CreateGroupIsCanGreateActivity activity) { this.activity = activity; }

    public final void onCommandResult(CommandResult result) {
        if (result.getCode() == CommandResultType.SUCCESS) {
            this.activity.canCreate = (Boolean) result.getValue();
        }

    }
}
