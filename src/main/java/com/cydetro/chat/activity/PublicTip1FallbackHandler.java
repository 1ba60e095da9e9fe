/*
 * Ends a login whose error code matched none of the cases in LoginTaskCallback. It hides the login
 * screen's loading view and shows the public_tip_1 toast.
 */
package com.cydetro.chat.activity;

import chat.log.TaskHandler;
import com.cydetro.chat.R;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.util.ToastInfo;
import com.cydetro.chat.util.ToastManager;

final class PublicTip1FallbackHandler
    implements TaskHandler
{
    final LoginTaskCallback parent;

    PublicTip1FallbackHandler(LoginTaskCallback logintaskcallback)
    {
        parent = logintaskcallback;
    }

    @Override
    public void handle()
    {
        // Code 45000 gets the same message through PublicTip1Handler.
        AppUtils.hideLoading(parent.parent.activity.rootLayout);
        ToastManager.getInstance().show(new ToastInfo(Integer.valueOf(R.string.public_tip_1)));
    }
}
