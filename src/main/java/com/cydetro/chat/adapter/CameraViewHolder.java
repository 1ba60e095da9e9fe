/*
 * Holds the camera tile's view in the image selector grid; onBindViewHolder sets its click
 * listener.
 */
package com.cydetro.chat.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class CameraViewHolder extends RecyclerView.ViewHolder {
    View itemView;

    public CameraViewHolder(View view) {
        super(view);
        itemView = view;
    }
}
