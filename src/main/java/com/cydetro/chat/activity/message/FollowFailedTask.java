/*
 * Runs on the main thread with the error code from a follow command's result. It shows a toast
 * chosen from that code and then the activity's own toast.
 */
package com.cydetro.chat.activity.message;

import chat.log.TaskHandler;

import com.cydetro.chat.R;
import com.cydetro.chat.util.ToastInfo;
import com.cydetro.chat.util.ToastManager;

final class FollowFailedTask implements TaskHandler {
	final FollowResultHandler parent;

	final int code;

	FollowFailedTask(final FollowResultHandler parent, final int code) {
		this.parent = parent;
		this.code = code;
	}

	@Override
	public final void handle() {
		// Error code 1038 gets the fixed text; every other code gets profile_tip_15.
		if (code == 1038) {
			ToastManager.getInstance().show(new ToastInfo("Have already followed"));
		} else {
			ToastManager.getInstance().show(new ToastInfo(R.string.profile_tip_15));
		}
		parent.parent.activity.toast.show();
	}
}
