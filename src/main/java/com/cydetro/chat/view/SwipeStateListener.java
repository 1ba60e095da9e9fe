/*
 * Receives SwipeBackLayout gesture stages: intercepted move, finger up and release.
 */
package com.cydetro.chat.view;

public interface SwipeStateListener {

	void onSwipeRelease();

	void onSwipeMove();

	void onSwipeUp();
}
