/*
 * Cancel action for the account screen that finishes MyAccountActivity without changing anything.
 */
package com.cydetro.chat.activity;

import com.cydetro.chat.view.OnActionListener;

class MyAccountCancelListener implements OnActionListener {

    final MyAccountActivity activity;

    MyAccountCancelListener(MyAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        activity.finish();
    }
}
