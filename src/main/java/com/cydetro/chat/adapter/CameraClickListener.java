/*
 * Relays a click on the camera tile to the adapter's callback, read at click time, and does
 * nothing while it is null.
 */
package com.cydetro.chat.adapter;

import android.view.View;

final class CameraClickListener implements View.OnClickListener {
    final ImageSelectorAdapter adapter;

    CameraClickListener(ImageSelectorAdapter adp) {
        adapter = adp;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onCameraClick();
        }
    }
}
