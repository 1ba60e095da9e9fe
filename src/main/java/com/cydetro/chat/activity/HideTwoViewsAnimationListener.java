/*
 * Hides the forgot-password row and the avatar hint once an animation ends, so they stay on screen
 * for as long as the animation runs.
 */
package com.cydetro.chat.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class HideTwoViewsAnimationListener extends AnimatorListenerAdapter {
	final ContinueWithEmailActivity activity;
	HideTwoViewsAnimationListener(final ContinueWithEmailActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onAnimationEnd(final Animator animation) {
		super.onAnimationEnd(animation);
		this.activity.forgotPasswordLayout.setVisibility(View.GONE);
		this.activity.avatarHintText.setVisibility(View.GONE);
	}
}
