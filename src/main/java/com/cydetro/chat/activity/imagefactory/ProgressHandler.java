/*
 * Shows or hides the crop panel's progress bar in response to messages sent through the panel's
 * handler.
 */
package com.cydetro.chat.activity.imagefactory;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class ProgressHandler extends Handler {

	final CropPanel panel;

	ProgressHandler(final CropPanel cropPanel) {
		panel = cropPanel;
	}

	@Override
	public final void handleMessage(final Message message) {
		super.handleMessage(message);

		// 0 shows the progress bar, 1 hides it again
		switch (message.what) {
		case 0:
			panel.progressBar.setVisibility(View.VISIBLE);
			break;
		case 1:
			// Dropping queued show messages stops one posted before this hide from bringing the
			// bar back.
			panel.handler.removeMessages(0);
			panel.progressBar.setVisibility(View.INVISIBLE);
			break;
		default:
			break;
		}
	}
}
