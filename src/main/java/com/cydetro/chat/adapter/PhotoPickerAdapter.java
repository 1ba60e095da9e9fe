/*
 * Feeds a RecyclerView photo grid: position 0 is a full-width header and each later position shows
 * one path from items, loaded by Glide into a square cell one column wide. Selection state lives
 * here and is shared with PhotoClickListener and HeaderClickListener, which move the highlight,
 * toggle selection mode and call selectionListener. setFolderPath and setSelectionListener must
 * run before photos are bound or tapped, and setHeaderWidth before the header holder is created.
 */
package com.cydetro.chat.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cydetro.chat.R;

import java.util.List;

public final class PhotoPickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    LayoutInflater inflater;
    int columns;
    List items;
    PhotoSelectionListener selectionListener;
    PhotoViewHolder lastSelectedHolder;
    String folderPath;
    int screenWidth;
    public int pickMode;
    private int headerWidth;
    private int spacing;
    boolean inSelectionMode;
    public int maxSelectCount = 9;
    /**
     * Position whose alpha view shows; 0 is the header's position, so no photo is highlighted
     * until a tap or enableSelection picks one.
     */
    int selectedPosition = 0;
    public int selectedCount = 0;
    private boolean selectionEnabled = false;
    public static int itemTypePhoto = 10;
    public static int itemTypeCamera = 11;
    public static int itemTypeHeader = 12;

    /**
     * Shared by every PhotoViewHolder and CameraViewHolder2; each new adapter replaces it, and
     * holders made afterwards take the new size.
     */
    public static RecyclerView.LayoutParams itemLayoutParams;
    boolean hasCamera;

    public PhotoPickerAdapter(Context context, List list, int i, int i2) {
        headerWidth = 0;
        spacing = 0;
        lastSelectedHolder = null;
        inSelectionMode = false;
        hasCamera = true;

        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.columns = i;
        this.items = list;
        this.screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // Each cell is a square one column wide: with 1080 pixels and 4 columns, 270 by 270.
        // Integer division drops any remainder, and a column count of 0 throws.
        itemLayoutParams = new RecyclerView.LayoutParams(this.screenWidth / i, this.screenWidth / i);

        this.pickMode = i2;
    }

    public final int getItemCount() {
        // One extra position for the header: 5 paths give 6 positions, 0 to 5.
        return this.items.size() + 1;
    }

    public final int getItemViewType(int i) {
        if (i == 0) {
            return itemTypeHeader;
        }
        return itemTypePhoto;
    }

    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder onCreateViewHolder = null;
        if (i == itemTypeCamera) {
            onCreateViewHolder = new CameraViewHolder2(this.inflater.inflate(R.layout.item_photo_camera_layout, viewGroup, false));
        } else if (i == itemTypeHeader) {
            // The header holder takes headerWidth as read at creation; a later setHeaderWidth does
            // not resize an existing header.
            onCreateViewHolder = new HeaderViewHolder(this.inflater.inflate(R.layout.item_photo_header_layout, viewGroup, false), this.headerWidth);
        } else {
            onCreateViewHolder = new PhotoViewHolder(this.inflater.inflate(R.layout.item_photo_image_layout, viewGroup, false));
        }
        return onCreateViewHolder;
    }

    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Only a GridLayoutManager gets the span lookup that lets the header fill a whole row;
        // other managers are left as they are.
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.setSpanSizeLookup(new PhotoSpanSizeLookup(this, gridLayoutManager));
        }
    }

    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (getItemViewType(i) == itemTypePhoto) {
            PhotoViewHolder holder = (PhotoViewHolder) viewHolder;
            StringBuilder append = new StringBuilder().append(getPathPrefix());
            // Position 0 is the header, so photos start at position 1. When a camera cell takes
            // position 1, one more position is subtracted.
            int i2 = i - 1;
            if (this.hasCamera && getItemViewType(1) == itemTypeCamera) {
                i2--;
            }
            // A position past the list yields just the prefix as the path. Example: folder DCIM,
            // position 3 loads DCIM/ followed by items[2].
            String str = append.append(i2 >= this.items.size() ? "" : (String) this.items.get(i2)).toString();

            ImageView imageView = holder.imageView;
            // Glide decodes at the cell size, screenWidth / columns on each side, and caches that
            // resized result on disk.
            Glide.with(this.context).load(str).centerCrop().crossFade().override(this.screenWidth / this.columns, this.screenWidth / this.columns).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESULT).placeholder(R.drawable.default_avatar).into(imageView);
            // With enableSelection, the first bind of position 1 before any highlight exists
            // selects that photo.
            if (this.selectionEnabled && i == 1 && this.lastSelectedHolder == null) {
                this.selectedPosition = i;
                holder.alphaView.setVisibility(View.VISIBLE);
                this.lastSelectedHolder = holder;
            }
            // Recycled holders get their alpha view set either way, or a stale highlight would
            // carry over to another photo.
            if (i == this.selectedPosition) {
                holder.alphaView.setVisibility(View.VISIBLE);
                this.lastSelectedHolder = holder;
            } else {
                holder.alphaView.setVisibility(View.GONE);
            }
            // In pick mode PickMode.MULTIPLE, photo taps are left unwired.
            if (this.pickMode != com.wq.photo.widget.PickMode.MULTIPLE) {
                holder.imageView.setOnClickListener(new PhotoClickListener(this, i, str, holder));
            }
        } else if (getItemViewType(i) == itemTypeHeader) {
            ((HeaderViewHolder) viewHolder).headerLayout.setOnClickListener(new HeaderClickListener(this));
        }
    }

    public final void setSelectionListener(PhotoSelectionListener photoSelectionListener) {
        this.selectionListener = photoSelectionListener;
    }

    public final void setFolderPath(String str) {
        this.folderPath = str;
    }

    public final void setInSelectionMode(boolean z) {
        this.inSelectionMode = z;
    }

    public final String getPathPrefix() {
        // folderPath must be set first, since equals is called on it; an empty folder gives no
        // prefix, and DCIM gives DCIM/.
        return this.folderPath.equals("") ? "" : this.folderPath + "/";
    }

    public final void setSpacing(int i) {
        this.spacing = i;
    }

    public final void disableCamera() {
        this.hasCamera = false;
    }

    public final void setHeaderWidth(int i) {
        this.headerWidth = i;
    }

    public final void enableSelection() {
        this.selectionEnabled = true;
    }
}
