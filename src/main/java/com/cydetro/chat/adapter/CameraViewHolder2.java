/*
 * Holds the camera cell of the photo grid, sizing its root view with the square layout params
 * PhotoPickerAdapter builds and finding the camera layout.
 */
package com.cydetro.chat.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.cydetro.chat.R;

public final class CameraViewHolder2 extends RecyclerView.ViewHolder {
    public LinearLayout cameraLayout;

    public CameraViewHolder2(View view) {
        super(view);
        view.setLayoutParams(PhotoPickerAdapter.itemLayoutParams);
        this.cameraLayout = (LinearLayout) view.findViewById(R.id.camera_lin);
    }
}
