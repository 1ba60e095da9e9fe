/*
 * Shows the join-group success toast from a string resource on the UI thread. The listener it
 * holds is not read.
 */
package com.cydetro.chat.activity.message;

import chat.log.TaskHandler;

import com.cydetro.chat.R;
import com.cydetro.chat.util.ToastInfo;
import com.cydetro.chat.util.ToastManager;

final class ShowToastTask implements TaskHandler {

	final AgreeJoinGroupCommandListener listener;
	
	ShowToastTask(AgreeJoinGroupCommandListener listener) {
		this.listener = listener;
	}
	
	@Override
	public final void handle() {
		int resId = R.string.message_tip_6;
		ToastManager.getInstance().show(new ToastInfo(resId));
	}
}
