package com.cydetro.chat.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.af;

final class PhotoSpanSizeLookup extends af {
    final GridLayoutManager layoutManager;
    final PhotoPickerAdapter adapter;

    PhotoSpanSizeLookup(PhotoPickerAdapter photoPickerAdapter, GridLayoutManager gridLayoutManager) {
        this.adapter = photoPickerAdapter;
        this.layoutManager = gridLayoutManager;
    }

    /**
     * The header takes layoutManager.getSpanCount() spans, and every other cell takes exactly one.
     */
    public final int a(int i) {
        return this.adapter.a(i) == PhotoPickerAdapter.itemTypeHeader ? this.layoutManager.getSpanCount() : 1;
    }
}
