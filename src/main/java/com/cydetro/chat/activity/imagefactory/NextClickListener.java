/*
 * Handles the forward button of the two-step editor. On the crop step it saves the cropped bitmap,
 * stores its path and slides to step 1. On step 1 it saves the filtered bitmap and finishes with
 * RESULT_OK and that path under "path".
 */
package com.cydetro.chat.activity.imagefactory;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.cydetro.chat.R;
import com.cydetro.chat.util.ImageUtils;

final class NextClickListener implements View.OnClickListener {

	final ImageFactoryActivity activity;

	NextClickListener(final ImageFactoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		final int step = activity.step;

		if (step == 1) {
			activity.imagePath = ImageUtils.saveBitmap(activity.filterPanel.getCurrentBitmap());
			final Intent intent = new Intent();
			intent.putExtra("path", activity.imagePath);
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
		} else {
			// Any step other than 1 takes this branch.
			activity.imagePath = ImageUtils.saveBitmap(activity.cropPanel.getCroppedImage());
			activity.step = 1;
			activity.updatePanel();
			activity.viewFlipper.setInAnimation(activity, R.anim.push_left_in);
			activity.viewFlipper.setOutAnimation(activity, R.anim.push_left_out);
			activity.viewFlipper.showNext();
		}
	}
}
