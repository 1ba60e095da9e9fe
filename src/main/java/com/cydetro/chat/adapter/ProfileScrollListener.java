/*
 * Receives the value the profile scroll view reports, relayed by PageScrollRelay.
 */
package com.cydetro.chat.adapter;

public interface ProfileScrollListener {
	void onScrollChanged(int scrollY);
}
