package com.cydetro.chat.activity;

import android.view.View;

import com.cydetro.chat.R;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.util.ToastInfo;
import com.cydetro.chat.util.ToastManager;

import chat.log.TaskHandler;

final class FollowSuccessTask2 implements TaskHandler {
	final FollowResultListener parent;

	FollowSuccessTask2(FollowResultListener listener) {
		this.parent = listener;
	}

	@Override
	public final void handle() {
		// Shows the chat-only layout and hides the follow layout, then
		// hides loading and shows a toast.
		this.parent.parent.outer.chatOnlyLayout.setVisibility(View.VISIBLE);
		this.parent.parent.outer.chatFollowLayout.setVisibility(View.GONE);
		AppUtils.hideLoading(this.parent.parent.outer.rootLayout);
		ToastManager.getInstance().show(new ToastInfo(Integer.valueOf(R.string.public_tip_8)));
	}
}
