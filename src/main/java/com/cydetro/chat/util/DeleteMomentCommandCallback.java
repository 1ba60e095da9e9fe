/*
 * Receives the delete command's result and passes it, with this callback as parent, to a
 * DeleteMomentResultHandler queued through TalentApplication.post.
 */
package com.cydetro.chat.util;

import chat.application.TalentApplication;
import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;

final class DeleteMomentCommandCallback implements CommandCallback {
	final DeleteMomentClickListener parent;
	DeleteMomentCommandCallback(DeleteMomentClickListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onCommandResult(CommandResult result) {
		TalentApplication.post(new DeleteMomentResultHandler(this, result));
	}

}
