/*
 * Camera autofocus callback for the video screen; it hides the focus indicator once focusing ends,
 * whether or not focus succeeded.
 */
package com.cydetro.chat.activity;

import android.hardware.Camera;
import android.view.View;

final class VideoAutoFocusCallback implements Camera.AutoFocusCallback {
	final NewVideoActivity activity;

	VideoAutoFocusCallback(final NewVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAutoFocus(final boolean focused, final Camera focuser) {
		this.activity.focusIndicator.setVisibility(View.GONE);
	}
}
