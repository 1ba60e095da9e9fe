/*
 * Empty listener interface; MyTexttureView keeps one in playbackListener, but it declares no
 * methods to call.
 */
package com.cydetro.chat.view;

public interface VideoPlaybackListener {
}
