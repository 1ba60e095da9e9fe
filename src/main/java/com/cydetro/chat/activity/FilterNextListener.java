/*
 * Top bar next action on the filter screen. It opens NewMomentDescribeActivity through
 * ActivityTracker, passing the filter activity's tagName as the "newmomenttagname" extra. It then
 * applies the forward slide animation, which comes after the start call so it applies to this
 * transition.
 */
package com.cydetro.chat.activity;

import android.content.Intent;

import com.cydetro.chat.ActivityTracker;
import com.cydetro.chat.R;
import com.cydetro.chat.view.TopBarCallback;

final class FilterNextListener implements TopBarCallback {
	final NewMomentFilterActivity activity;

	FilterNextListener(final NewMomentFilterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAction() {
		Intent intent = new Intent(this.activity,
				NewMomentDescribeActivity.class);
		intent.putExtra("newmomenttagname", this.activity.tagName);
		ActivityTracker.getInstance().startTrackedActivity(this.activity,
				intent);
		this.activity.overridePendingTransition(R.anim.slide_right_in,
				R.anim.slide_left_out2);
	}
}
