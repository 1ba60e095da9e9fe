/*
 * Handles a tap on one photo cell using the position, path and holder captured at bind time,
 * sharing selection state with PhotoPickerAdapter.
 */
package com.cydetro.chat.adapter;

import android.view.View;

final class PhotoClickListener implements View.OnClickListener {
    final int position;
    final String path;
    final PhotoViewHolder holder;
    final PhotoPickerAdapter adapter;

    PhotoClickListener(PhotoPickerAdapter photoPickerAdapter, int i, String str, PhotoViewHolder photoViewHolder) {
        this.adapter = photoPickerAdapter;
        this.position = i;
        this.path = str;
        this.holder = photoViewHolder;
    }

    @Override
    public final void onClick(View view) {
        // While selection mode is on, a tap only leaves that mode and reports a cancel; no photo
        // gets selected.
        if (this.adapter.inSelectionMode) {
            this.adapter.inSelectionMode = false;
            this.adapter.selectionListener.onSelectionCancel();
        } else {
            this.adapter.selectedPosition = this.position;
            this.adapter.selectionListener.onPhotoSelected(this.path, this.position);
            // The previous highlight is hidden before this one shows, so the highlight moves
            // rather than a second one appearing.
            if (this.adapter.lastSelectedHolder != null) {
                this.adapter.lastSelectedHolder.alphaView.setVisibility(View.GONE);
            }
            this.holder.alphaView.setVisibility(View.VISIBLE);
            this.adapter.lastSelectedHolder = this.holder;
        }
    }
}
