/*
 * Moves the password field's cursor to the end of its text when run, using the text length as the
 * selection index: six characters put it at 6.
 */
package com.cydetro.chat.activity;

import chat.log.TaskHandler;

final class PasswordCursorToEndHandler
    implements TaskHandler
{
    final MyLoginActivity activity;

    PasswordCursorToEndHandler(MyLoginActivity myloginactivity)
    {
        activity = myloginactivity;
    }

    @Override
    public void handle()
    {
        activity.passwordEdit.setSelection(activity.passwordEdit.getText().toString().length());
    }
}
