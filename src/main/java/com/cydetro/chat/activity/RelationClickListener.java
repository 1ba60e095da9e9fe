/*
 * Click handler for the relation row that opens a cancelable list dialog built from
 * R.array.relation; RelationChoiceListener handles the chosen entry for this row's key.
 */
package com.cydetro.chat.activity;

import android.app.Dialog;
import android.view.View;

import com.cydetro.chat.R;
import com.cydetro.chat.view.DialogBuilder;

final class RelationClickListener implements View.OnClickListener {

    final ProfileAdapter adapter;
    final String key;

    RelationClickListener(final ProfileAdapter adapter, final String key) {
        this.adapter = adapter;
        this.key = key;
    }

    @Override
    public final void onClick(final View v) {
        final Dialog dialog = new DialogBuilder(adapter.activity).setTitle(R.string.public_btn_21).setItems(R.array.relation, new RelationChoiceListener(this)).setCancelable(true).buildDialog();
        dialog.show();
    }
}
