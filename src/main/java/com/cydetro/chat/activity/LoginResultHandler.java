/*
 * Receives the login outcome for the email verification flow and moves to the UI thread to show
 * it. Success opens the main tabs, and failure picks a toast task by error code.
 */
package com.cydetro.chat.activity;

import chat.application.TalentApplication;

import com.cydetro.chat.util.LoginListener;
import com.bradavia.commandcenter.CommandResult;

final class LoginResultHandler
  implements LoginListener
{
    final EmailVerifyRunnable owner;

    LoginResultHandler(EmailVerifyRunnable owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onSuccess()
    {
        // Every branch posts a task to the UI thread because the tasks touch views.
        TalentApplication.runOnUiThread(new NavigateToMainTabTask(this));
    }

    @Override
    public final void onFailure(CommandResult commandResult)
    {
        // Codes 57, 123 and 5196 all show login_tip_1 through separate tasks, and 44444 shows
        // login_tip_10. Code 45000 and any other code show public_tip_1.
        switch (commandResult.getError().getCode())
        {
            case 57:
                TalentApplication.runOnUiThread(new ShowLoginTipTaskA(this));
                break;
            case 123:
                TalentApplication.runOnUiThread(new ShowLoginTipTaskC(this));
                break;
            case 5196:
                TalentApplication.runOnUiThread(new ShowLoginTipTaskB(this));
                break;
            case 44444:
                TalentApplication.runOnUiThread(new ShowLoginTip10Task(this));
                break;
            case 45000:
                TalentApplication.runOnUiThread(new ShowPublicTipTaskA(this));
                break;
            default:
                TalentApplication.runOnUiThread(new ShowPublicTipTaskB(this));
                break;
        }
    }
}
