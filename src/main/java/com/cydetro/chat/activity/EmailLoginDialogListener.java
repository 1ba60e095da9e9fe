/*
 * Handles the positive button of the dialog shown after Facebook is unbound with no account left.
 * It clears the app's notifications, closes the tracked activities and moves the user to
 * ContinueWithEmailActivity.
 */
package com.cydetro.chat.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import com.cydetro.chat.ActivityTracker;

final class EmailLoginDialogListener
    implements android.content.DialogInterface.OnClickListener
{
    final FacebookUnbindResultHandler parent;

    EmailLoginDialogListener(FacebookUnbindResultHandler facebookunbindresulthandler)
    {
        parent = facebookunbindresulthandler;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        ((NotificationManager)parent.parent.parent.activity.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        ActivityTracker.getInstance().finishAllActivities();
        // parent.parent.parent.activity leads from FacebookUnbindResultHandler through
        // FacebookUnbindCallback and FacebookUnbindClickListener to MyAccountActivity, which
        // serves as the Context here.
        Intent intent = new Intent(parent.parent.parent.activity, ContinueWithEmailActivity.class);
        parent.parent.parent.activity.startActivity(intent);
        // The account screen is finished only after the new activity has been started from it.
        parent.parent.parent.activity.finish();
    }
}
