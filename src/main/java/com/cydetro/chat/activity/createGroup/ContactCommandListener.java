/*
 * Passes every command result, whatever its code, to a posted ContactResultTask. Hiding the
 * loading view and choosing the toast therefore both happen in the posted task rather than in the
 * callback.
 */
package com.cydetro.chat.activity.createGroup;

import chat.application.TalentApplication;
import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;

final class ContactCommandListener implements CommandCallback {
	
	final ContactGroupProfileActivity activity;
	
	ContactCommandListener(ContactGroupProfileActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onCommandResult(CommandResult result) {
		TalentApplication.post(new ContactResultTask(this, result));
	}
	
}
