/*
 * Tag popup action that starts AddTagActivity for a result with request code 0, launched from
 * NewMomentActivity through ActivityTracker.
 */
package com.cydetro.chat.activity;

import android.content.Intent;

import com.cydetro.chat.ActivityTracker;
import com.cydetro.chat.view.TagPopCallback;

final class TagAddHandler implements TagPopCallback {
	final NewMomentActivity activity;

	TagAddHandler(NewMomentActivity momentActivity) {
		this.activity = momentActivity;
	}

	@Override
	public final void onAction() {
		Intent intent = new Intent(this.activity, AddTagActivity.class);
		ActivityTracker tracker = ActivityTracker.getInstance();
		tracker.startTrackedActivityForResult(this.activity, intent, 0);
	}
}
