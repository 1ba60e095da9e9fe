/*
 * On a long press of a notification row, shows a cancelable titled menu built from the
 * seesion_delete array. The pressed position goes to the menu listener that handles the choice.
 */
package com.cydetro.chat.activity.createGroup;

import android.view.View;
import android.widget.AdapterView;

import com.cydetro.chat.R;
import com.cydetro.chat.view.DialogBuilder;

final class ContactGroupNotificationLongClickListener
        implements AdapterView.OnItemLongClickListener {
    final ContactGroupNotificationFragment fragment;

    ContactGroupNotificationLongClickListener(
            ContactGroupNotificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view,
                                         int position, long id) {
        new DialogBuilder(fragment.activity3)
                .setTitle(R.string.public_btn_21)
                .setItems(R.array.seesion_delete,
                        new ContactGroupNotificationDeleteMenuListener(this, position))
                .setCancelable(true).buildDialog().show();
        // Returning true consumes the long press, so the item click listener does not also fire.
        return true;
    }
}
