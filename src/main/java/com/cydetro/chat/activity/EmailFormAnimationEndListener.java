/*
 * Runs when the email form's hide animation ends. It removes the email input and reveals either
 * the login password form (type 1) or the registration password form (type 2). For login it also
 * records the matched user's id as loginAccount and starts loading that user's thumbnail avatar.
 */
package com.cydetro.chat.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.cydetro.chat.model.ImageInfo;

final class EmailFormAnimationEndListener extends AnimatorListenerAdapter {
	final ContinueWithEmailActivity activity;
	final int animationType;
	EmailFormAnimationEndListener(final ContinueWithEmailActivity activity,
			final int animationType) {
		this.activity = activity;
		this.animationType = animationType;
	}
	@Override
	public final void onAnimationEnd(final Animator animation) {
		super.onAnimationEnd(animation);
		this.activity.inputEmailLayout.setVisibility(View.GONE);
		// Any other animationType only hides the email input.
		if (this.animationType == 1) {
			this.activity.loginPasswordLayout.setVisibility(View.VISIBLE);
			if (this.activity.user != null) {
				final String account = this.activity.user.getId();
				this.activity.loginAccount = account;
				final ImageInfo imageInfo = this.activity.user
						.getIcon();
				if (imageInfo != null) {
					final String resourceLocator = imageInfo
							.getThumbnailResourceId();
					// The last argument is true exactly when the avatar view is currently GONE.
					this.activity.loadAvatar(
							account,
							resourceLocator,
							(this.activity.avatarView.getVisibility() == View.GONE));
				}
			}
		} else if (this.animationType == 2) {
			this.activity.registPasswordLayout.setVisibility(View.VISIBLE);
		}
	}
}
