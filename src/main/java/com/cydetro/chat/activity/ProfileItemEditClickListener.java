/*
 * Opens EditActivity for one text row with request code 100. It passes the row title and the
 * default text as hint, and passes the current text only when it differs from the default, so the
 * editor starts empty while the row still shows its placeholder.
 */
package com.cydetro.chat.activity;

import android.content.Intent;
import android.view.View;

final class ProfileItemEditClickListener implements View.OnClickListener {

    final ProfileAdapter adapter;
    final String title;
    final String content;

    ProfileItemEditClickListener(final ProfileAdapter adapter, final String title, final String content) {
        this.adapter = adapter;
        this.title = title;
        this.content = content;
    }

    @Override
    public final void onClick(final View v) {
        final Intent intent = new Intent(adapter.activity, EditActivity.class);
        intent.putExtra("title", title);
        if (!(content.equals(adapter.activity.defaultMap.get(title)))) {
            intent.putExtra("content", content);
        }
        intent.putExtra("hint", adapter.activity.defaultMap.get(title));
        adapter.activity.startActivityForResult(intent, 100);
    }
}
