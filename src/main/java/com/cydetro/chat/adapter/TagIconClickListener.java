/*
 * Click handler for one icon in a TagIconAdapter strip. It reports the bound position through the
 * adapter listener's onItemClick, so that listener must be set.
 */
package com.cydetro.chat.adapter;

import android.view.View;

final class TagIconClickListener implements View.OnClickListener {

    final int position;
    final TagIconAdapter adapter;

    TagIconClickListener(final TagIconAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        this.adapter.listener.onItemClick(this.position);
    }
}
