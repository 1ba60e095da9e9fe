/*
 * Applies the facebookUnBind result to the account screen, reached through parent.parent.activity.
 * On success it switches the Facebook label, icon and flag back to unbound and, if no account is
 * stored, offers to continue with e-mail through EmailLoginDialogListener. On error it shows a
 * set-password dialog, a toast or nothing, depending on the error code.
 */
package com.cydetro.chat.activity;

import chat.log.TaskHandler;
import com.cydetro.chat.R;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.util.ToastInfo;
import com.cydetro.chat.util.ToastManager;
import com.cydetro.chat.view.DialogBuilder;
import com.bradavia.commandcenter.CommandResult;

final class FacebookUnbindResultHandler
    implements TaskHandler
{
    final FacebookUnbindCallback parent;
    final CommandResult result;

    FacebookUnbindResultHandler(FacebookUnbindCallback facebookunbindcallback, CommandResult commandresult)
    {
        parent = facebookunbindcallback;
        result = commandresult;
    }

    @Override
    public void handle()
    {
        // Hiding the loading view first ends the spinner shown by FacebookUnbindClickListener,
        // whatever the outcome.
        AppUtils.hideLoading(parent.parent.activity.rootLayout);
        switch (ResultCodeMap2.counts[result.getCode() - 1])
        {
        case 1:
            parent.parent.activity.facebookText.setText(R.string.me_title_20);
            parent.parent.activity.facebookIcon.setBackgroundResource(R.drawable.icon_binded_facebook_n);
            // The flag is cleared along with the label and icon, so later checks on facebookBound
            // match what the screen shows.
            parent.parent.activity.facebookBound = false;
            // Without another login method left, the user has to continue with e-mail
            if (parent.parent.activity.userManager.getAccount() == null)
            {
                (new DialogBuilder(parent.parent.activity)).setMessage(R.string.me_tip_35).setPositiveButton(R.string.public_btn_4, new EmailLoginDialogListener(this)).setCancelable(true).buildDialog().show();
            }
            break;

        case 2:
            switch (result.getError().getErrorCode())
            {
            // The dialog's positive button opens SetPasswordActivity through
            // SetPasswordDialogListener; the negative button is given no listener of its own.
            case 1096: 
                (new DialogBuilder(parent.parent.activity)).setMessage(R.string.me_tip_27).setPositiveButton(R.string.public_btn_4, new SetPasswordDialogListener(this)).setNegativeButton(R.string.public_btn_2, null).setCancelable(true).buildDialog().show();
                break;

            // 1122 and 1175 show the same me_tip_19 toast, 1123 shows public_tip_20, and other
            // error codes show nothing.
            case 1122: 
                ToastManager.getInstance().show(new ToastInfo(Integer.valueOf(R.string.me_tip_19)));
                break;

            case 1123: 
                ToastManager.getInstance().show(new ToastInfo(Integer.valueOf(R.string.public_tip_20)));
                break;

            case 1175: 
                ToastManager.getInstance().show(new ToastInfo(Integer.valueOf(R.string.me_tip_19)));
                break;

            default:
                break;
            }
            break;

        default:
            break;
        }
    }
}
