/*
 * Receives the position reported by the profile photo strip's listener.
 */
package com.cydetro.chat.adapter;

public interface PhotoChangeListener {
	void onPhotoChanged(int index);
}
