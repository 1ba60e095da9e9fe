/*
 * Passes the adapter position captured at bind time, camera tile included, to the selector
 * callback; the callback must be set before clicks arrive.
 */
package com.cydetro.chat.adapter;

import android.view.View;

final class PositionClickListener implements View.OnClickListener {
    final ImageSelectorAdapter adapter;
    final int position;

    PositionClickListener(ImageSelectorAdapter adp, int pos) {
        adapter = adp;
        position = pos;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onPositionClick(position);
    }
}
