/*
 * Performs a login when run. It builds a LoginRequest from the activity's account and password
 * fields, read at that moment, and reports back to a new LoginTaskCallback.
 */
package com.cydetro.chat.activity;

import com.cydetro.chat.util.LoginRequest;

final class LoginTaskRunnable
    implements Runnable
{
    final MyLoginActivity activity;

    LoginTaskRunnable(MyLoginActivity myloginactivity)
    {
        activity = myloginactivity;
    }

    @Override
    public void run()
    {
        LoginTaskCallback logintaskcallback = new LoginTaskCallback(this);
        (new LoginRequest(logintaskcallback, activity.account, activity.password)).execute();
    }
}
