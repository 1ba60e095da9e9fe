/*
 * Top-bar action that shows a cancelable list dialog titled from R.string.public_btn_21, with
 * entries from R.array.mygroup_creat_or_jion and a negative button labelled from
 * R.string.public_btn_2; picks go to ContactMyGroupCreateChoiceListener.
 */
package com.cydetro.chat.activity.maintabs;

import com.cydetro.chat.R;
import com.cydetro.chat.view.DialogBuilder;
import com.cydetro.chat.view.TopBarCallback;

final class ContactMyGroupCreateDialogListener implements TopBarCallback { 
	final ContactMyGroupActivity activity;

    ContactMyGroupCreateDialogListener(ContactMyGroupActivity activity1)
    {
        activity = activity1;
    }

    @Override
    public final void onAction()
    {
        (new DialogBuilder(activity)).setTitle(R.string.public_btn_21).setItems(R.array.mygroup_creat_or_jion, new ContactMyGroupCreateChoiceListener(this)).setNegativeButton(activity.getString(R.string.public_btn_2)).setCancelable(true).buildDialog().show();
    }
}
