/*
 * Callback receiving an integer progress value.
 */
package com.cydetro.chat.view;

public interface VideoProgressListener {

	void onProgress(int progress);
}
