package com.cydetro.chat.view.photoview;

/**
 * Told of a single tap on a PhotoView.
 */
public interface PhotoTapCallback {
    void onTap();
}
