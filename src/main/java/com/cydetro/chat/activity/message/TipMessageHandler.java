/*
 * Shows a toast whose text is picked from the error code of a CommandResult handled by
 * AgreeJoinGroupCommandListener.
 */
package com.cydetro.chat.activity.message;

import chat.log.TaskHandler;

import com.cydetro.chat.R;
import com.cydetro.chat.util.ToastInfo;
import com.cydetro.chat.util.ToastManager;
import com.bradavia.commandcenter.CommandResult;

final class TipMessageHandler implements TaskHandler {
	final AgreeJoinGroupCommandListener outer;

	final CommandResult result;

	TipMessageHandler(final AgreeJoinGroupCommandListener outer, final CommandResult result) {
		this.outer = outer;
		this.result = result;
	}

	@Override
	public final void handle() {
		// The result must carry an error; its code alone selects the text.
		final int e = result.getError().getCode();
		String msg = outer.actions.activity.app.getString(R.string.message_tip_11);
		// Codes 12025, 12040 and 12003 each have their own string, 1169 and 216 share
		// message_tip_7, and any other code keeps the default message_tip_11.
		switch (e) {
		case 12025:
			msg = outer.actions.activity.app.getString(R.string.group_tip_23);
			break;
		case 12040:
			msg = outer.actions.activity.app.getString(R.string.message_tip_9);
			break;
		case 1169:
		case 216:
			msg = outer.actions.activity.app.getString(R.string.message_tip_7);
			break;
		case 12003:
			msg = outer.actions.activity.app.getString(R.string.group_tip_10);
			break;
		}
		ToastManager.getInstance().show(new ToastInfo(msg));
	}
}
