/*
 * Forwards the current value of each Rebound spring update to ToggleButton.applySpringValue for
 * the owning button.
 */
package com.cydetro.chat.view;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;

final class ToggleSpringListener extends SimpleSpringListener {

	final ToggleButton button;

	ToggleSpringListener(ToggleButton owner) {
		button = owner;
	}

	@Override
	public void onSpringUpdate(Spring spring) {
		double value = spring.getCurrentValue();
		ToggleButton.applySpringValue(button, value);
	}
}
