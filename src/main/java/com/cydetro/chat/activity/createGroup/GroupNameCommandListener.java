/*
 * On a successful command, reads the command's first argument and passes it to
 * activity.removeMemberById. This runs inside the callback, not through a posted task.
 */
package com.cydetro.chat.activity.createGroup;

import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;
import com.bradavia.commandcenter.CommandResultType;

final class GroupNameCommandListener implements CommandCallback {
	
	private final ContactGroupProfileActivity activity;
	
	GroupNameCommandListener(ContactGroupProfileActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onCommandResult(CommandResult result) {
		switch (result.getCode()) {
		case CommandResultType.SUCCESS:
			// The command must have been built with a String as argument 0; any other type throws
			// ClassCastException here.
			final String groupName = (String) result.getCommand().getArgs()[0];
			
			this.activity.removeMemberById(groupName);
			break;
		}
	}
	
}
