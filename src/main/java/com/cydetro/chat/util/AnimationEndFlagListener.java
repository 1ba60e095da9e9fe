/*
 * Sets index 0 of a shared one-element boolean array to true when the animation ends, so any
 * holder of the same array can test completion; start and repeat events are ignored.
 */
package com.cydetro.chat.util;

import android.view.animation.Animation;

final class AnimationEndFlagListener implements Animation.AnimationListener {

	final boolean[] finished;

	AnimationEndFlagListener(boolean[] paramArrayOfBoolean) {
		finished = paramArrayOfBoolean;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		finished[0] = true;
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
