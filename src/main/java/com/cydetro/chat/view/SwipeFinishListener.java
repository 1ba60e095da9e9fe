/*
 * Replaces the activity finish when a SwipeBackLayout swipe slides fully out.
 */
package com.cydetro.chat.view;

public interface SwipeFinishListener {

	void onSwipeFinish();

}
