/*
 * Closes the privacy screen by finishing PrivacyActivity when its top bar action fires.
 */
package com.cydetro.chat.activity;

import com.cydetro.chat.view.TopBarCallback;

final class PrivacyCloseListener implements TopBarCallback
{
    final PrivacyActivity activity;

    PrivacyCloseListener(PrivacyActivity a)
    {
        activity = a;
    }

    @Override
    public final void onAction()
    {
        activity.finish();
    }
}
