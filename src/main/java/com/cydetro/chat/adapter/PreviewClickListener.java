/*
 * In single mode, asks the selector callback to preview the picture captured at bind time; the
 * callback must be set before a click arrives.
 */
package com.cydetro.chat.adapter;

import android.view.View;

import com.cydetro.chat.entity.AuthToken;

final class PreviewClickListener implements View.OnClickListener {
    final ImageSelectorAdapter adapter;
    final AuthToken item;
    final int position;

    PreviewClickListener(ImageSelectorAdapter adp, AuthToken auth, int pos) {
        adapter = adp;
        item = auth;
        position = pos;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onItemPreview(item);
    }
}
