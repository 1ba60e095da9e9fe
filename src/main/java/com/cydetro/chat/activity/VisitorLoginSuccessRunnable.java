/*
 * After a successful visitor login, closes the loading dialog, finishes every tracked activity,
 * opens MainTabActivity and finishes the login screen.
 */
package com.cydetro.chat.activity;

import android.content.Intent;

import chat.log.TaskHandler;

import com.cydetro.chat.ActivityTracker;
import com.cydetro.chat.activity.maintabs.MainTabActivity;

final class VisitorLoginSuccessRunnable implements TaskHandler {
	final VisitorLoginResultCallback callback;

	VisitorLoginSuccessRunnable(
			VisitorLoginResultCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void handle() {
		this.callback.runnable.activity.loadingDialog.dismiss();
		// Tracked screens are finished before the new one starts, so MainTabActivity is not among
		// those finished.
		ActivityTracker.getInstance().finishAllActivities();
		Intent intent = new Intent(this.callback.runnable.activity,
				MainTabActivity.class);
		this.callback.runnable.activity.startActivity(intent);
		this.callback.runnable.activity.finish();
	}
}
