/*
 * Callback for the end of playback.
 */
package com.cydetro.chat.view;

public interface VideoCallback {

	void onPlaybackEnd();
}
