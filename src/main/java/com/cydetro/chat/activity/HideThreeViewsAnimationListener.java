/*
 * Hides two signup text rows and the second avatar hint once an animation ends, so they stay on
 * screen while the animation plays.
 */
package com.cydetro.chat.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class HideThreeViewsAnimationListener extends AnimatorListenerAdapter {
	final ContinueWithEmailActivity activity;
	HideThreeViewsAnimationListener(final ContinueWithEmailActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onAnimationEnd(final Animator animation) {
		super.onAnimationEnd(animation);
		this.activity.signupTv4Layout.setVisibility(View.GONE);
		this.activity.signupTv3Layout.setVisibility(View.GONE);
		this.activity.avatarHintText2.setVisibility(View.GONE);
	}
}
