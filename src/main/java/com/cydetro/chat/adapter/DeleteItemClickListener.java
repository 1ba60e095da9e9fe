/*
 * Clears the adapter's enabled flag and then reports this row's position to
 * actionListener.onIndexSelected. The call has no null check, so setActionListener must be called
 * before a click.
 */
package com.cydetro.chat.adapter;

import android.view.View;

final class DeleteItemClickListener implements View.OnClickListener {

    final MyMomentAdapter adapter;
    final int position;

    DeleteItemClickListener(MyMomentAdapter momentAdapter, int i) {
        adapter = momentAdapter;
        position = i;
    }

    @Override
    public final void onClick(View view) {
        adapter.enabled = false;
        adapter.actionListener.onIndexSelected(position);
    }
}
