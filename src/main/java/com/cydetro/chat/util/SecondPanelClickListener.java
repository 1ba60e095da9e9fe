/*
 * Dismisses the second panel on click while flags[0] is true: clears the backdrop's click handler,
 * plays login_bottom_out on the panel, and lets SecondPanelAnimationListener remove the overlay
 * when it ends.
 */
package com.cydetro.chat.util;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.cydetro.chat.R;

final class SecondPanelClickListener implements View.OnClickListener {
	final boolean[] flags;
	final RelativeLayout backdrop;
	final Activity activity;
	final RelativeLayout panel;
	final RelativeLayout container;
	final RelativeLayout overlay;

	SecondPanelClickListener(boolean[] flags, RelativeLayout backdrop,
			Activity activity2, RelativeLayout panel, RelativeLayout container,
			RelativeLayout overlay) {
		this.flags = flags;
		this.backdrop = backdrop;
		this.activity = activity2;
		this.panel = panel;
		this.container = container;
		this.overlay = overlay;
	}

	@Override
	public final void onClick(View view) {
		if (this.flags[0]) {
			// Detaching the backdrop handler first stops later taps on it from starting the
			// animation again while it runs.
			this.backdrop.setOnClickListener(null);
			Animation animation = AnimationUtils.loadAnimation(this.activity,
					R.anim.login_bottom_out);
			this.panel.startAnimation(animation);
			animation.setAnimationListener(new SecondPanelAnimationListener(
					this));
		}
	}
}
