/*
 * Handles a choice from the notice session item menu: only position 0 acts, showing a cancelable
 * confirmation dialog whose positive button runs DeleteNoticeClickListener and whose negative
 * button has no listener.
 */
package com.cydetro.chat.activity.maintabs;

import com.cydetro.chat.R;
import com.cydetro.chat.view.DialogBuilder;
import com.cydetro.chat.view.ItemSelectListener;

final class NoticeSessionDialogListener implements ItemSelectListener {

    final String text;
    final NoticeSessionListActivity activity;

    NoticeSessionDialogListener(NoticeSessionListActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public final void onItemSelected(int position) {
        switch (position) {
            case 0:
                new DialogBuilder(activity).setMessage(R.string.moment_tip_3).setPositiveButton(R.string.login_tip_6, new DeleteNoticeClickListener(this)).setNegativeButton(R.string.public_btn_2, null).setCancelable(true).buildDialog().show();
                break;
            // Any other position is ignored.
            default:
                break;
        }
    }
}
