/*
 * On click, toggles the owning ToggleButton, animated or not according to its animated flag.
 */
package com.cydetro.chat.view;

import android.view.View;

final class ToggleClickListener implements View.OnClickListener {

	final ToggleButton button;

	ToggleClickListener(ToggleButton owner) {
		button = owner;
	}

	@Override
	public void onClick(View view) {
		button.toggle(button.animated);
	}
}
