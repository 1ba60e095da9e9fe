/*
 * Sizes cells in the photo grid so the header spans the whole row and photos one column each;
 * PhotoPickerAdapter installs it when attached.
 */
package com.cydetro.chat.adapter;

import android.support.v7.widget.GridLayoutManager;

final class PhotoSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final GridLayoutManager layoutManager;
    final PhotoPickerAdapter adapter;

    /**
     * Keeps the manager to read its span count on every call, so a changed count takes effect.
     */
    PhotoSpanSizeLookup(PhotoPickerAdapter photoPickerAdapter, GridLayoutManager gridLayoutManager) {
        this.adapter = photoPickerAdapter;
        this.layoutManager = gridLayoutManager;
    }

    /**
     * The header takes layoutManager.getSpanCount() spans, and every other cell takes exactly one.
     */
    public final int getSpanSize(int i) {
        return this.adapter.getItemViewType(i) == PhotoPickerAdapter.itemTypeHeader ? this.layoutManager.getSpanCount() : 1;
    }
}
