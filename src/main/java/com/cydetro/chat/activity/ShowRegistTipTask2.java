/*
 * Task that shows the same registration tip as ShowRegistTipTask, but for an UploadResultCallback
 * owner, which reaches the activity through its parent.
 */
package com.cydetro.chat.activity;

import chat.log.TaskHandler;

import com.cydetro.chat.R;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.util.ToastInfo;
import com.cydetro.chat.util.ToastManager;
import com.bradavia.commandcenter.CommandResult;

/**
 * 异常码
 */
final class ShowRegistTipTask2 implements TaskHandler {

	final UploadResultCallback owner;
	final CommandResult info;

	ShowRegistTipTask2(final UploadResultCallback owner,
			final CommandResult info) {
		this.owner = owner;
		this.info = info;
	}

	@Override
	public void handle() {
		int errorCode = info.getError().getCode();
		// The tip defaults to regist_tip_6, and error code 10 replaces it with public_tip_1; for
		// example, code 3 keeps regist_tip_6.
		String tip = owner.parent.activity.getString(R.string.regist_tip_6);
		switch (errorCode) {
		case 10:
			tip = owner.parent.activity.getString(R.string.public_tip_1);
			break;
		default:
			break;
		}

		AppUtils.hideLoading(owner.parent.activity.rootLayout);
		ToastManager.getInstance().show(new ToastInfo(tip));
	}

}
