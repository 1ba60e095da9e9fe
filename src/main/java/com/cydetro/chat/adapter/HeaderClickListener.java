/*
 * Ends selection mode when the photo grid's header is tapped, telling PhotoPickerAdapter's
 * selection listener to cancel; taps outside that mode do nothing.
 */
package com.cydetro.chat.adapter;

import android.view.View;

final class HeaderClickListener implements View.OnClickListener {
    final PhotoPickerAdapter adapter;

    HeaderClickListener(PhotoPickerAdapter photoPickerAdapter) {
        this.adapter = photoPickerAdapter;
    }

    @Override
    public final void onClick(View view) {
        if (this.adapter.inSelectionMode) {
            this.adapter.inSelectionMode = false;
            this.adapter.selectionListener.onSelectionCancel();
        }
    }
}
