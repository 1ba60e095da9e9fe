/*
 * Finishes QRCodeActivity when its top bar close action fires.
 */
package com.cydetro.chat.activity;

import com.cydetro.chat.view.TopBarCallback;

final class QRCodeCloseListener implements TopBarCallback
{
    final QRCodeActivity activity;

    QRCodeCloseListener(QRCodeActivity a)
    {
        activity = a;
    }

    @Override
    public final void onAction()
    {
        activity.finish();
    }
}
