/*
 * Reacts to a choice in a session's item list, and only choice 0 does anything. That choice opens
 * a cancelable confirmation dialog whose positive button hands this listener, with its stored
 * position, to DeleteSessionClickListener.
 */
package com.cydetro.chat.activity.maintabs;

import com.cydetro.chat.R;
import com.cydetro.chat.view.DialogBuilder;
import com.cydetro.chat.view.ItemSelectListener;

final class LoginTipDialogListener implements ItemSelectListener {
  final SessionListActivity activity;
  final int position;

  LoginTipDialogListener(SessionListActivity activity, int position) {
    this.activity = activity;
    this.position = position;
  }

  @Override
  public void onItemSelected(int which) {
    switch (which) {
      case 0:
        DialogBuilder builder = new DialogBuilder(activity);
        builder.setMessage(R.string.moment_tip_3)
            .setPositiveButton(R.string.login_tip_6,
                new DeleteSessionClickListener(this))
            .setNegativeButton(R.string.public_btn_2, null).setCancelable(true).buildDialog()
            .show();
        break;
    }
  }
}
