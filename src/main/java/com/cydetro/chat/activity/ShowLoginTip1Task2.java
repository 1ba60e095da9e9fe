/*
 * Task for login error code 5196 from LoginCallbackHandler. It hides the registration screen's
 * loading overlay and then shows the login_tip_1 toast.
 */
package com.cydetro.chat.activity;

import chat.log.TaskHandler;

import com.cydetro.chat.R;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.util.ToastInfo;
import com.cydetro.chat.util.ToastManager;

final class ShowLoginTip1Task2 implements TaskHandler {

	final LoginCallbackHandler owner;

	ShowLoginTip1Task2(final LoginCallbackHandler owner) {
		this.owner = owner;
	}

	@Override
	public void handle() {
		AppUtils.hideLoading(owner.owner.owner.parent.activity.rootLayout);
		ToastManager
				.getInstance()
				.show(new ToastInfo(R.string.login_tip_1));
	}

}
