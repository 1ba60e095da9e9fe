/*
 * Starts a visitor login with the activity's account and nickname. The result goes to
 * VisitorLoginResultCallback, which carries this runnable back to the activity.
 */
package com.cydetro.chat.activity;

import com.cydetro.chat.util.LoginRequest;

/**
 * 执行访客登录
 * 
 */
final class VisitorLoginLoginRunnable implements Runnable {
	final VisitorLoginActivity activity;

	VisitorLoginLoginRunnable(VisitorLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		VisitorLoginResultCallback callback = new VisitorLoginResultCallback(
				this);
		// The nickname is read at run time, so it holds the text watcher's latest value.
		LoginRequest loginRequest = new LoginRequest(callback,
				this.activity.account, this.activity.nickname);
		loginRequest.execute();
	}
}
