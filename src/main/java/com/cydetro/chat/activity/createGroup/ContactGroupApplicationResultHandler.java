/*
 * Receives the outcome of a contact group application command. Only on success does it post
 * AvatarLoadHandler2 to the UI thread, and that handler can read this object's activity and
 * groupName fields. Every other result code is dropped.
 */
package com.cydetro.chat.activity.createGroup;

import chat.application.TalentApplication;

import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;
import com.bradavia.commandcenter.CommandResultType;

final class ContactGroupApplicationResultHandler implements CommandCallback {
    final ContactGroupApplicationActivity activity;
    final String groupName;

    ContactGroupApplicationResultHandler(ContactGroupApplicationActivity activity, String groupName) {
        this.activity = activity;
        this.groupName = groupName;
    }

    public final void onCommandResult(CommandResult result) {
        if (result.getCode() == CommandResultType.SUCCESS) {
            TalentApplication.runOnUiThread(new AvatarLoadHandler2(this));
        }
    }
}
