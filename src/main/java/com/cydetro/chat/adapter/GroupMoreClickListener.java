/*
 * Click handler for the header of TagGroupAdapter's first row. It reports onHeaderClick(0) to the
 * adapter's listener, which must already be set.
 */
package com.cydetro.chat.adapter;

import android.view.View;

final class GroupMoreClickListener implements View.OnClickListener {

    final TagGroupAdapter adapter;

    GroupMoreClickListener(final TagGroupAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onHeaderClick(0);
    }
}
