/*
 * Callback reporting the new enabled state after a toggle.
 */
package com.cydetro.chat.view;

public interface ToggleStateListener {

	void onToggled(boolean isEnabled);
}
