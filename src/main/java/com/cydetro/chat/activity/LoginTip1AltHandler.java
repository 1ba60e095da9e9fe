/*
 * Ends a login that failed with error code 5196 by hiding the login screen's loading view and
 * showing the login_tip_1 toast, the same message that codes 57 and 123 get.
 */
package com.cydetro.chat.activity;

import chat.log.TaskHandler;
import com.cydetro.chat.R;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.util.ToastInfo;
import com.cydetro.chat.util.ToastManager;

final class LoginTip1AltHandler
    implements TaskHandler
{
    final LoginTaskCallback parent;

    LoginTip1AltHandler(LoginTaskCallback logintaskcallback)
    {
        parent = logintaskcallback;
    }

    @Override
    public void handle()
    {
        // The loading view sits in the root layout of the MyLoginActivity that ran the request.
        AppUtils.hideLoading(parent.parent.activity.rootLayout);
        ToastManager.getInstance().show(new ToastInfo(Integer.valueOf(R.string.login_tip_1)));
    }
}
