/*
 * Main-thread step for entry 1 of the follow result: it shows the public_tip_8 toast and hides the
 * activity's followLayout.
 */
package com.cydetro.chat.activity.message;

import android.view.View;

import chat.log.TaskHandler;

import com.cydetro.chat.R;
import com.cydetro.chat.util.ToastInfo;
import com.cydetro.chat.util.ToastManager;

final class FollowSuccessTask implements TaskHandler {
	final FollowResultHandler parent;

	FollowSuccessTask(final FollowResultHandler parent) {
		this.parent = parent;
	}

	@Override
	public final void handle() {
		ToastManager.getInstance().show(new ToastInfo(R.string.public_tip_8));
		parent.parent.activity.followLayout.setVisibility(View.GONE);
	}
}
