/*
 * Callback for the contact-group command on the location search screen, which posts work as tasks
 * through TalentApplication.post instead of touching the views directly.
 */
package com.cydetro.chat.activity;

import chat.application.TalentApplication;

import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;
import com.bradavia.commandcenter.CommandResultType;

/**
 * 处理命令返回
 * 
 */
final class ContactGroupResultHandler implements CommandCallback {

	final SearchLocationActivity owner;

	ContactGroupResultHandler(final SearchLocationActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onCommandResult(CommandResult info) {
		// Success posts the task that updates the title and the list, and failure posts the task
		// that resets the title; any other code posts neither.
		switch (info.getCode()) {
		case CommandResultType.SUCCESS:
			TalentApplication.post(new ContactGroupUpdateTask(this, info));
			break;
		case CommandResultType.FAILURE:
			TalentApplication.post(new ClearContactGroupTask(this));
			break;
		}
				
		// Posted for every result code, after the success or failure task, so the refresh
		// indicators always stop and the adapter redraws.
		TalentApplication.post(new RefreshContactListTask(this));
	}

}
