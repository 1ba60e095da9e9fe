/*
 * Drives a RecyclerView grid of pictures, each an AuthToken whose token is a file path, with an
 * optional camera tile at position 0 that shifts every picture index by one. In multi mode each
 * picture gets a select box whose state comes from the shared selectedImages list and is toggled
 * by ImageSelectClickListener, and a click on the image reports the adapter position. In single
 * mode a click on the picture asks for a preview instead. All user actions go through one
 * ImageSelectorCallback, and setSelectedImages must be called before any picture is bound in multi
 * mode, because isSelected iterates that list.
 */
package com.cydetro.chat.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.cydetro.chat.R;
import com.cydetro.chat.entity.AuthToken;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class ImageSelectorAdapter extends RecyclerView.Adapter {
    private static final int TYPE_CAMERA = 1;
    private static final int TYPE_NORMAL = 2;
    private List images = new ArrayList();
    List selectedImages;
    int maxCount;
    ImageSelectorCallback listener;
    private Context context;
    private List history = new ArrayList();
    private boolean showCamera = true;
    private boolean singleMode = true;
    private int mode = MODE_MULTI;
    private static final int MODE_MULTI = 1;
    private static final int MODE_SINGLE = 2;


    /**
     * count sets the mode, where 2 means single and any other value takes the multi branch when
     * binding; max is the selection limit.
     */
    public ImageSelectorAdapter(Context context, int max, int count, boolean showCamera, boolean single) {
        this.context = context;
        this.mode = count;
        this.maxCount = max;
        this.showCamera = showCamera;
        this.singleMode = single;
    }


    /**
     * Matches by token string rather than by object, so a new AuthToken for a file that is already
     * selected counts as selected.
     */
    boolean isSelected(AuthToken token) {
        for (AuthToken len : (List<AuthToken>) selectedImages) {
            if (len.getToken().equals(token.getToken())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int getItemCount() {
        return showCamera ? images.size() + 1 : images.size();
    }

    // The camera tile takes the first position when it is shown
    @Override
    public final int getItemViewType(int position) {
        return (showCamera && position == 0) ? TYPE_CAMERA : TYPE_NORMAL;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        RecyclerView.ViewHolder ret;
        if (type == TYPE_CAMERA) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_selector_camera, parent, false);
            ret = new CameraViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_selelctor_picture, parent, false);
            ret = new PictureViewHolder(v);
        }
        return ret;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_CAMERA) {
            ((CameraViewHolder) holder).itemView.setOnClickListener(new CameraClickListener(this));
        } else {
            PictureViewHolder pictureHolder = (PictureViewHolder) holder;
            // Subtracts one when the camera tile holds position 0; for example, adapter position 3
            // shows images index 2.
            final AuthToken current = (AuthToken) images.get(showCamera ? position - 1 : position);
            if (mode == MODE_SINGLE) {
                pictureHolder.itemView.setOnClickListener(new PreviewClickListener(this, current, position));
            } else {
                pictureHolder.selectBox.setVisibility(View.VISIBLE);
                // The icon is reset to the unselected drawable first because the holder may have
                // been recycled from a selected picture.
                pictureHolder.selectIcon.setBackgroundResource(R.drawable.icon_preview_albumcell_n);

                if (isSelected(current)) {
                    pictureHolder.selectIcon.setBackgroundResource(R.drawable.icon_preview_albumcell_p);
                }

                pictureHolder.selectBox.setOnClickListener(new ImageSelectClickListener(this, pictureHolder, current));
                // The reported value is the adapter position, which counts the camera tile when it
                // is shown.
                pictureHolder.bigImage.setOnClickListener(new PositionClickListener(this, position));
            }
            Glide.with(context).load(new File(current.getToken())).centerCrop().dontAnimate().placeholder(R.drawable.image_placeholder)
                    .error(R.drawable.image_placeholder).thumbnail(0.1f).into(pictureHolder.bigImage);
        }
    }

    public final void setListener(ImageSelectorCallback listener) {
        this.listener = listener;
    }

    public final void setImages(List images) {
        this.images = images;
        notifyDataSetChanged();
    }

    public final void setSelectedImages(List selectedImages) {
        this.selectedImages = selectedImages;
    }

    public final List getSelectedImages() {
        return selectedImages;
    }
}
