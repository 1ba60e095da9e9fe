/*
 * Updates the account screen when a Facebook bind command returns, taking the outcome from
 * ResultCodeMap2. On success it records the binding and switches the label and icon to the bound
 * state. On error it shows a toast for a few known error codes and stays silent for the rest.
 */
package com.cydetro.chat.activity;

import chat.log.TaskHandler;
import com.cydetro.chat.R;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.util.ToastInfo;
import com.cydetro.chat.util.ToastManager;
import com.bradavia.commandcenter.CommandResult;

/**
 * Applies a Facebook bind result to the account screen, which it reaches through
 * parent.parent.parent.activity.
 */
final class FacebookBindResultHandler implements TaskHandler
{
    final FacebookBindResultListener parent;
    final CommandResult result;

    FacebookBindResultHandler(FacebookBindResultListener facebookbindresultlistener, CommandResult commandresult)
    {
        parent = facebookbindresultlistener;
        result = commandresult;
    }

    @Override
    public void handle()
    {
        // The loading view is removed before the outcome is checked, so it disappears on success,
        // on every error and on unmapped codes alike.
        AppUtils.hideLoading(parent.parent.parent.activity.rootLayout);
        switch (ResultCodeMap2.counts[result.getCode() - 1])
        {
        case 1:
            // facebookBound is kept in step with the label and icon set just below.
            parent.parent.parent.activity.facebookBound = true;
            parent.parent.parent.activity.facebookText.setText(R.string.me_title_19);
            parent.parent.parent.activity.facebookIcon.setBackgroundResource(R.drawable.icon_binded_facebook_p);
            break;

        case 2:
            // Error code 152 shows me_tip_18, 1120 and 1121 share the public_tip_20 toast, and any
            // other code shows nothing; each return ends handle just as a break would.
            switch (result.getError().getErrorCode())
            {
            case 152: 
                ToastManager.getInstance().show(new ToastInfo(Integer.valueOf(R.string.me_tip_18)));
                return;

            case 1120: 
                ToastManager.getInstance().show(new ToastInfo(Integer.valueOf(R.string.public_tip_20)));
                return;

            case 1121: 
                ToastManager.getInstance().show(new ToastInfo(Integer.valueOf(R.string.public_tip_20)));
                return;

            default:
                return;
            }

        default:
            break;
        }
    }
}
