/*
 * Header click handler for a TagSummary row. It reports onTagClick with the row's tag and position
 * 0 to the adapter's listener, which must be set.
 */
package com.cydetro.chat.adapter;

import android.view.View;

final class TagHeaderClickListener implements View.OnClickListener {

    final String tag;
    final TagGroupAdapter adapter;

    TagHeaderClickListener(final TagGroupAdapter adapter, final String tag) {
        this.adapter = adapter;
        this.tag = tag;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onTagClick(this.tag, 0);
    }
}
