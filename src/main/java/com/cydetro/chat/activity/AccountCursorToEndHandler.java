/*
 * Places the account field's cursor after its last character when the task runs, using the text
 * length as the selection index: for "abcde" the cursor goes to 5, so further typing appends.
 */
package com.cydetro.chat.activity;

import chat.log.TaskHandler;

final class AccountCursorToEndHandler
    implements TaskHandler
{
    final MyLoginActivity activity;

    AccountCursorToEndHandler(MyLoginActivity myloginactivity)
    {
        activity = myloginactivity;
    }

    @Override
    public void handle()
    {
        activity.accountEdit.setSelection(activity.accountEdit.getText().toString().length());
    }
}
