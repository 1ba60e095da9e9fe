/*
 * Main-thread step after a successful app login. It hides loading, finishes every tracked
 * activity, opens MainTabActivity and finishes the email screen.
 */
package com.cydetro.chat.activity;

import android.content.Intent;

import chat.log.TaskHandler;

import com.cydetro.chat.ActivityTracker;
import com.cydetro.chat.activity.maintabs.MainTabActivity;
import com.cydetro.chat.util.AppUtils;

final class OpenMainTabHandler implements TaskHandler {
		final FacebookProfileCallback parent;
		OpenMainTabHandler(final FacebookProfileCallback parent) {
			this.parent = parent;
		}
	@Override
		public final void handle() {
			AppUtils.hideLoading(this.parent.parent.activity.rootLayout);
			ActivityTracker.getInstance().finishAllActivities();
			final Intent i = new Intent(this.parent.parent.activity,
					MainTabActivity.class);
			this.parent.parent.activity.startActivity(i);
			this.parent.parent.activity.finish();
		}
	}
