/*
 * Main-thread step after a successful unfollow, the reverse of FollowSuccessTask2: it hides the
 * chat-only layout, shows the follow layout, hides loading and shows the profile_tip_6 toast.
 */
package com.cydetro.chat.activity;

import android.view.View;

import com.cydetro.chat.R;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.util.ToastInfo;
import com.cydetro.chat.util.ToastManager;

import chat.log.TaskHandler;

final class UnfollowSuccessTask implements TaskHandler {
	final UnfollowResultListener parent;

	UnfollowSuccessTask(UnfollowResultListener listener) {
		this.parent = listener;
	}

	@Override
	public final void handle() {
		this.parent.parent.outer.chatOnlyLayout.setVisibility(View.GONE);
		this.parent.parent.outer.chatFollowLayout.setVisibility(View.VISIBLE);
		AppUtils.hideLoading(this.parent.parent.outer.rootLayout);
		ToastManager.getInstance().show(new ToastInfo(Integer.valueOf(R.string.profile_tip_6)));
	}
}
