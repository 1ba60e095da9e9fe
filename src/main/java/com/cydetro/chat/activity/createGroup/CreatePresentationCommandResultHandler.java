/*
 * Handles the result of the create-group command sent from the description screen. On success it
 * hides the loading indicator on the UI thread, records an event and keeps the returned GroupInfo
 * as the activity's request. It then closes the earlier create-group screens, opens the group
 * profile, clears the stored avatar and finishes itself. On failure it posts an error toast and
 * re-enables Next; other result codes do nothing.
 */
package com.cydetro.chat.activity.createGroup;

import android.content.Intent;

import chat.application.TalentApplication;

import com.cydetro.chat.ActivityTracker;
import com.cydetro.chat.model.GroupInfo;
import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;
import com.bradavia.commandcenter.CommandResultType;

final class CreatePresentationCommandResultHandler implements CommandCallback {
    final CreateGroupPresentationActivity activity;

    CreatePresentationCommandResultHandler(CreateGroupPresentationActivity activity) { this.activity = activity; }

    public final void onCommandResult(CommandResult result) {
        int code = result.getCode();
        if (code == CommandResultType.SUCCESS) {
            TalentApplication.runOnUiThread(new CreatePresentationClearCacheAction(this));
            this.activity.trackEvent("param_public_from_CreateGroupSuccess");
            this.activity.request = (GroupInfo) result.getValue();
            // A new group starts with a delete time of 0 and no cached member list.
            this.activity.request.setDeleteTime(Long.valueOf(0L));
            this.activity.request.setCachedAllMembers(Boolean.valueOf(false));
            Intent intent = new Intent(this.activity, ContactGroupProfileActivity.class);
            // The earlier steps of the creation flow are closed before the profile opens, so none
            // remain once this activity finishes.
            ActivityTracker.getInstance().finishActivitiesOfClass(CreateGroupIsCanGreateActivity.class);
            ActivityTracker.getInstance().finishActivitiesOfClass(CreateGroupSelectLocationActivity.class);
            ActivityTracker.getInstance().finishActivitiesOfClass(CreateGroupCreateNameActivity.class);
            ActivityTracker.getInstance().startTrackedActivity(this.activity, intent);
            this.activity.appStore.clearAvatar();
            this.activity.finish();
        } else if (code == CommandResultType.FAILED) {
            TalentApplication.runOnUiThread(new CreatePresentationCreateFailedAction(this, result));
        }

    }
}
