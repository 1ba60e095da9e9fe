/*
 * Callback with a single no-argument action.
 */
package com.cydetro.chat.view;

public interface TopBarCallback {

	void onAction();
}
