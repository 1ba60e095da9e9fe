/*
 * When the second panel's exit animation ends, removes the overlay from the container; start and
 * repeat events are ignored.
 */
package com.cydetro.chat.util;

import android.view.animation.Animation;

final class SecondPanelAnimationListener implements Animation.AnimationListener {
	final SecondPanelClickListener entry;

	SecondPanelAnimationListener(SecondPanelClickListener secondpanelclicklistener) {
		entry = secondpanelclicklistener;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
			entry.container.removeView(entry.overlay);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) { }

	@Override
	public final void onAnimationStart(Animation animation) { }
}
