/*
 * Holds one photo cell: it sizes the root view with PhotoPickerAdapter's shared square params and
 * keeps the image view plus the alpha view that marks the selected photo.
 */
package com.cydetro.chat.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.cydetro.chat.R;

public final class PhotoViewHolder extends RecyclerView.ViewHolder {
    ImageView imageView;
    ImageView alphaView;

    public PhotoViewHolder(View view) {
        super(view);
        view.setLayoutParams(PhotoPickerAdapter.itemLayoutParams);
        this.imageView = (ImageView) view.findViewById(R.id.iv_image);
        this.alphaView = (ImageView) view.findViewById(R.id.alpha_view);
    }
}
