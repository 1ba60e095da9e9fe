/*
 * Handles the option menu for one session row, keeping the row's position for later use. Item 0
 * opens a cancelable confirmation dialog whose positive button runs SessionDeleteListener with
 * this listener. Other items do nothing.
 */
package com.cydetro.chat.activity.maintabs;

import com.cydetro.chat.R;
import com.cydetro.chat.view.DialogBuilder;
import com.cydetro.chat.view.ItemSelectListener;

final class HiSessionDialogListener implements ItemSelectListener
{
    final HiSessionListActivity owner;
    final int position;

    HiSessionDialogListener(final HiSessionListActivity owner, final int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void onItemSelected(final int n) {
        switch (n) {
            case 0:
                new DialogBuilder(this.owner).setMessage(R.string.moment_tip_3).setPositiveButton(R.string.login_tip_6, new SessionDeleteListener(this)).setNegativeButton(R.string.public_btn_2, null).setCancelable(true).buildDialog().show();
                break;
        }
    }
}
