/*
 * On click, and only while flags[0] is true, plays login_bottom_out on the login panel.
 * LoginPanelAnimationListener then removes the overlay and opens the email screen.
 */
package com.cydetro.chat.util;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.cydetro.chat.R;

final class LoginPanelClickListener implements View.OnClickListener {

	final boolean[] flags;
	final Activity activity;
	final RelativeLayout loginPanel;
	final RelativeLayout parentLayout;
	final RelativeLayout overlayLayout;

	LoginPanelClickListener(boolean[] paramArrayOfBoolean,
			Activity paramActivity, RelativeLayout relativeLayout,
			RelativeLayout parentLayout, RelativeLayout overlayLayout) {

		this.flags = paramArrayOfBoolean;
		this.activity = paramActivity;
		this.loginPanel = relativeLayout;
		this.parentLayout = parentLayout;
		this.overlayLayout = overlayLayout;
	}

	@Override
	public final void onClick(View view) {
		if (this.flags[0]) {
			Animation animation = AnimationUtils.loadAnimation(
					this.activity, R.anim.login_bottom_out);
			this.loginPanel.startAnimation(animation);
			// Attaching the listener just after starting still catches the end, since the
			// animation runs on later frames. Clicks while flags[0] is false do nothing.
			animation
					.setAnimationListener(new LoginPanelAnimationListener(this));
		}
	}
}
