/*
 * Reports a tap on a tag row with the position it was bound at; taps before a listener is set are
 * ignored.
 */
package com.cydetro.chat.adapter;

import android.view.View;

final class TagClickListener2 implements View.OnClickListener {
    final int position;
    final TagListAdapter adapter;

    TagClickListener2(TagListAdapter tagListAdapter, int i) {
        this.adapter = tagListAdapter;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        if (this.adapter.listener != null) {
            this.adapter.listener.onTagSelected(this.position);
        }
    }
}
