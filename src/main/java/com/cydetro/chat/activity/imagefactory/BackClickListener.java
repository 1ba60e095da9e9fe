/*
 * Handles the back button of the two-step image editor: on the first step, or in "fliter" mode, it
 * cancels and closes the activity.
 */
package com.cydetro.chat.activity.imagefactory;

import android.app.Activity;
import android.view.View;

import com.cydetro.chat.R;

final class BackClickListener implements View.OnClickListener {

	final ImageFactoryActivity activity;

	BackClickListener(final ImageFactoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		final int step = activity.step;

		if (step == 0) {
			activity.setResult(Activity.RESULT_CANCELED);
			activity.finish();
		} else if ("fliter".equals(activity.mode)) {
			activity.setResult(Activity.RESULT_CANCELED);
			activity.finish();
		} else {
			// Otherwise it returns from step 1 to step 0, refreshing the panel before it slides
			// the flipper back one page with right-moving animations.
			activity.step = 0;
			activity.updatePanel();
			activity.viewFlipper.setInAnimation(activity, R.anim.push_right_in);
			activity.viewFlipper.setOutAnimation(activity, R.anim.push_right_out);
			activity.viewFlipper.showPrevious();
		}

	}
}
