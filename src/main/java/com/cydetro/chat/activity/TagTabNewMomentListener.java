/*
 * Opens the new-post screen from the tag page's top bar, passing the page's tagName under
 * newmomenttagname, started for a result with request code 132.
 */
package com.cydetro.chat.activity;

import android.content.Intent;

import com.cydetro.chat.ActivityTracker;
import com.cydetro.chat.R;
import com.cydetro.chat.view.TopBarCallback;

/**
 * 帖子按钮监听器 发送帖子，跳转到发送界面
 * 
 * 
 */
final class TagTabNewMomentListener implements TopBarCallback {
	final TagTabActivity activity;

	TagTabNewMomentListener(TagTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAction() {
		Intent intent = new Intent(this.activity,
				NewMomentTabActivity.class);
		intent.putExtra("newmomenttagname", this.activity.tagName);
		ActivityTracker.getInstance().startTrackedActivityForResult(
				this.activity, intent, 132);
		// Called right after the start, so the slide-up transition replaces the default one for
		// this launch.
		this.activity.overridePendingTransition(R.anim.slide_bottom_in,
				R.anim.slide_top_out2);
	}
}
