/*
 * Top bar callback that finishes ContactGroupApplicationActivity when the bar's action fires.
 */
package com.cydetro.chat.activity.createGroup;

import com.cydetro.chat.view.TopBarCallback;

final class TopBarBackListener implements TopBarCallback
{
    final ContactGroupApplicationActivity activity;

    TopBarBackListener(ContactGroupApplicationActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onAction()
    {
        activity.finish();
    }
}
