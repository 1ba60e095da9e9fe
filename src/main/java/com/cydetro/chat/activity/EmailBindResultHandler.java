/*
 * Shows a finished e-mail bind on the account screen. The result code is mapped through
 * ResultCodeMap2, and the screen changes only on a success with a stored account.
 */
package com.cydetro.chat.activity;

import chat.log.TaskHandler;
import com.cydetro.chat.R;
import com.bradavia.commandcenter.CommandResult;

final class EmailBindResultHandler
    implements TaskHandler
{
    final EmailBindCallback parent;
    final CommandResult result;

    EmailBindResultHandler(EmailBindCallback emailbindcallback, CommandResult commandresult)
    {
        parent = emailbindcallback;
        result = commandresult;
    }

    @Override
    public void handle()
    {
        // ResultCodeMap2 maps SUCCESS to 1 and ERROR to 2; an error or unmapped code falls to
        // default and leaves the screen as it was.
        switch (ResultCodeMap2.counts[result.getCode() - 1])
        {
        case 1:
        {
            String s = parent.activity.userManager.getAccount();
            // With a null account nothing changes even on success, so the bound flag and icon only
            // change together with the displayed address.
            if (s != null)
            {
                MyAccountActivity.markEmailBound(parent.activity);
                parent.activity.emailText.setText(s);
                parent.activity.emailIcon.setBackgroundResource(R.drawable.icon_binded_mail_p);
            }
            break;
        }

        default:
            break;
        }
    }
}
