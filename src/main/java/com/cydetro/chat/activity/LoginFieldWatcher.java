/*
 * Restyles the login button on every text change: with both fields filled it gets the selector
 * background, and with either field empty it gets the light blue one.
 */
package com.cydetro.chat.activity;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import com.cydetro.chat.R;

final class LoginFieldWatcher
    implements TextWatcher
{
    final MyLoginActivity activity;

    LoginFieldWatcher(MyLoginActivity myloginactivity)
    {
        activity = myloginactivity;
    }

    /**
     * afterTextChanged and beforeTextChanged are left empty; only onTextChanged reacts.
     */
    @Override
    public void afterTextChanged(Editable editable)
    {
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    @Override
    public void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
        // Both fields are read from the activity rather than from charsequence, so the result is
        // the same whichever field changed. The two conditions are exact opposites and exactly one
        // branch runs: account "a" with an empty password skips this one and takes the light blue
        // one below.
        if (activity.accountEdit.getText().toString().length() != 0 && activity.passwordEdit.getText().toString().length() != 0)
        {
            activity.loginButton.setTextColor(Color.WHITE);
            activity.loginButton.setBackgroundResource(R.drawable.userprofile_chat_btn_selector);
        }
        if (activity.accountEdit.getText().toString().length() == 0 || activity.passwordEdit.getText().toString().length() == 0)
        {
            activity.loginButton.setTextColor(Color.WHITE);
            activity.loginButton.setBackgroundResource(R.drawable.button_light_blue);
        }
    }
}
