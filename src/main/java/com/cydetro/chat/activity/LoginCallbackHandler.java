/*
 * Login callback used after registration, reached through LoginResultHandler2,
 * UploadResultCallback and its parent activity.
 */
package com.cydetro.chat.activity;

import android.content.Intent;

import chat.application.TalentApplication;

import com.cydetro.chat.ActivityTracker;
import com.cydetro.chat.activity.maintabs.MainTabActivity;
import com.cydetro.chat.util.FlurryEvents;
import com.cydetro.chat.util.LoginListener;
import com.bradavia.commandcenter.CommandResult;

/**
 * Login after registration: opens the main tabs on success, shows a tip for
 * the error code otherwise.
 */
final class LoginCallbackHandler implements LoginListener {

	final LoginResultHandler2 owner;

	LoginCallbackHandler(final LoginResultHandler2 owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess() {
		// The success path logs a register event, then posts the loading dismissal, then closes
		// every tracked activity and opens the main tabs.
		FlurryEvents.logRegister("param_public_from_RegistSuccess");
		TalentApplication.post(new DismissLoadingTask(LoginCallbackHandler.this));
		// All tracked activities are finished before MainTabActivity starts, so the new main
		// screen is left on its own and the registration screen is closed at the end.
		ActivityTracker.getInstance().finishAllActivities();
		Intent intent = new Intent(owner.owner.parent.activity, MainTabActivity.class);
		owner.owner.parent.activity.startActivity(intent);
		owner.owner.parent.activity.finish();
	}

	@Override
	public void onFailure(CommandResult info) {
		// Each error code selects a tip task: 123, 45000 and any unlisted code show public_tip_1,
		// 57 and 5196 show login_tip_1, and 44444 shows login_tip_10. Every one of these tasks
		// also hides the loading overlay.
		switch (info.getError().getCode()) {
		case 123:
			TalentApplication.post(new ShowPublicTip1Task(LoginCallbackHandler.this));
			break;
		case 57:
			TalentApplication.post(new ShowLoginTip1Task(LoginCallbackHandler.this));
			break;
		case 45000:
			TalentApplication.post(new ShowPublicTip1Task2(LoginCallbackHandler.this));
			break;
		case 5196:
			TalentApplication.post(new ShowLoginTip1Task2(LoginCallbackHandler.this));
			break;
		case 44444:
			TalentApplication.post(new ShowLoginTip10Task2(LoginCallbackHandler.this));
			break;
		default:
			TalentApplication.post(new ShowDefaultTipTask(LoginCallbackHandler.this));
			break;
		}
	}

}
