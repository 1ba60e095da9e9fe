/*
 * Recomputes maxPopupHeight each time the keyboard is reported shown; hide events keep the last
 * value.
 */
package com.cydetro.chat.activity;

import com.cydetro.chat.util.AppUtils;
import com.bradavia.listener.KeyboardListener;

final class KeyboardHeightListener implements KeyboardListener {
	final NewMomentDescribeActivity activity;

	KeyboardHeightListener(final NewMomentDescribeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onKeyboardChanged(final int height,
			final boolean shown) {
		if (shown) {
			int editHeight = this.activity.descriptionEdit.getHeight();
			// With a keyboard height of 900 px, 60 dp at 3x density (180 px) and a 300 px edit
			// field, maxPopupHeight becomes 900 - 180 - 300 = 420.
			this.activity.maxPopupHeight = height
					- AppUtils.dpToPx(this.activity.contextSelf, 60)
					- editHeight;
		}
	}
}
