/*
 * Watches text changes on the login screen. After an action flagged in activity.actionTaken, it
 * copies the newly inserted text into the password field once. On every change it restyles the
 * login button by whether both fields are filled.
 */
package com.cydetro.chat.activity;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import com.cydetro.chat.R;

final class PrefillLoginTextWatcher
    implements TextWatcher
{
    final MyLoginActivity activity;

    PrefillLoginTextWatcher(MyLoginActivity myloginactivity)
    {
        activity = myloginactivity;
    }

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
        // actionTaken is cleared on the first change after it is set, so only that change is
        // copied.
        if (activity.actionTaken)
        {
            activity.actionTaken = false;
            // j is how many characters were replaced. With none, the text from start i onward
            // becomes the password: pasting "secret" at i 0 into an empty field gives "secret" and
            // puts the cursor at 6. Any replacement or deletion clears the password instead.
            if (j == 0)
            {
                String s = charsequence.toString().substring(i);
                activity.passwordEdit.setText(s);
                activity.passwordEdit.setSelection(s.length());
            } else
            {
                activity.passwordEdit.setText("");
            }
        }
        // The two conditions are exact opposites, so one background is always chosen; the text
        // stays white either way.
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
