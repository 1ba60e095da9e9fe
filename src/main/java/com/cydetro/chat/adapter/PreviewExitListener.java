/*
 * Told when the user taps a preview photo to leave the preview.
 */
package com.cydetro.chat.adapter;

public interface PreviewExitListener {
    void onExit();
}
