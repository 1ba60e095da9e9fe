/*
 * Closes the manage-member activity by calling finish when the view it is attached to reports its
 * action.
 */
package com.cydetro.chat.activity.createGroup;

import com.cydetro.chat.view.OnActionListener;

final class FinishListener implements OnActionListener {

    final ContactGroupManageMemberActivity activity;

    FinishListener(ContactGroupManageMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAction() {
        this.activity.finish();
    }
}
