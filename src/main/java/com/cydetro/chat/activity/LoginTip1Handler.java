/*
 * Handles a login failure with error code 57 by hiding the login screen's loading view and showing
 * the login_tip_1 toast.
 */
package com.cydetro.chat.activity;

import chat.log.TaskHandler;
import com.cydetro.chat.R;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.util.ToastInfo;
import com.cydetro.chat.util.ToastManager;

final class LoginTip1Handler
    implements TaskHandler
{
    final LoginTaskCallback parent;

    LoginTip1Handler(LoginTaskCallback logintaskcallback)
    {
        parent = logintaskcallback;
    }

    @Override
    public void handle()
    {
        // Each failure handler hides the loading view itself, since LoginTaskCallback only picks
        // which handler to post.
        AppUtils.hideLoading(parent.parent.activity.rootLayout);
        ToastManager.getInstance().show(new ToastInfo(Integer.valueOf(R.string.login_tip_1)));
    }
}
