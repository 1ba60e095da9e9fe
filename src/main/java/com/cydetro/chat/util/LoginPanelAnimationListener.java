/*
 * Runs when the login panel's exit animation ends: removes the overlay from the parent layout,
 * opens the email login screen and applies the slide transition.
 */
package com.cydetro.chat.util;

import android.content.Intent;
import android.view.animation.Animation;

import com.cydetro.chat.R;
import com.cydetro.chat.activity.ContinueWithEmailActivity;

final class LoginPanelAnimationListener implements Animation.AnimationListener {

	final LoginPanelClickListener listener;

	LoginPanelAnimationListener(LoginPanelClickListener entry) {
		this.listener = entry;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		this.listener.parentLayout.removeView(this.listener.overlayLayout);
		Intent intent = new Intent(this.listener.activity, ContinueWithEmailActivity.class);
		this.listener.activity.startActivity(intent);
		// For an activity embedded in a parent, the transition is set on the parent; the return
		// keeps it from also being set on the child.
		if (this.listener.activity.getParent() != null) {
			this.listener.activity.getParent().overridePendingTransition(
					R.anim.slide_bottom_in, R.anim.slide_top_out2);
			return;
		}
		this.listener.activity.overridePendingTransition(R.anim.slide_bottom_in,
				R.anim.slide_top_out2);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
