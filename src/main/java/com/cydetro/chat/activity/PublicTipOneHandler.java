package com.cydetro.chat.activity;

import chat.log.TaskHandler;

import com.cydetro.chat.R;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.util.ToastInfo;
import com.cydetro.chat.util.ToastManager;

final class PublicTipOneHandler implements TaskHandler {

	final VisitorLoginResultCallback owner;

	/**
	 * The owner chain up to runnable.activity must be non-null when handle runs, or this throws.
	 */
	PublicTipOneHandler(VisitorLoginResultCallback owner) {
		this.owner = owner;
	}

	@Override
	public final void handle() {
		AppUtils.hideKeyboard(owner.runnable.activity);

		ToastManager.getInstance().show(
				new ToastInfo(R.string.public_tip_1));
	}

}
