/*
 * Routes the outcome of a LoginRequest to a task posted through TalentApplication.post. Success
 * opens the main tabs, and each failure code picks a handler that hides the loading view and shows
 * a toast.
 */
package com.cydetro.chat.activity;

import chat.application.TalentApplication;
import com.cydetro.chat.util.LoginListener;
import com.bradavia.commandcenter.CommandResult;

final class LoginTaskCallback
    implements LoginListener
{
    final LoginTaskRunnable parent;

    LoginTaskCallback(LoginTaskRunnable logintaskrunnable)
    {
        parent = logintaskrunnable;
    }

    @Override
    public void onFailure(CommandResult commandresult)
    {
        // 57, 123 and 5196 all lead to login_tip_1 through separate handlers, 44444 to
        // login_tip_10, and 45000 as well as any unlisted code to public_tip_1.
        switch (commandresult.getError().getErrorCode())
        {
        case 57:
            TalentApplication.post(new LoginTip1Handler(this));
            break;

        case 123:
            TalentApplication.post(new LoginTip1FallbackHandler(this));
            break;

        case 5196:
            TalentApplication.post(new LoginTip1AltHandler(this));
            break;

        case 44444:
            TalentApplication.post(new LoginTip10Handler(this));
            break;

        case 45000:
            TalentApplication.post(new PublicTip1Handler(this));
            break;

        default:
            TalentApplication.post(new PublicTip1FallbackHandler(this));
            break;
        }
    }

    @Override
    public void onSuccess()
    {
        TalentApplication.post(new OpenMainTabHandler2(this));
    }
}
