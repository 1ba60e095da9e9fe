/*
 * UI-thread task for a saved nickname. It hides the loading view and the keyboard, then shows a
 * short toast whose detach ends the edit screen through ToastDetachListener.
 */
package com.cydetro.chat.activity;

import android.widget.Toast;

import chat.log.TaskHandler;

import com.cydetro.chat.R;
import com.cydetro.chat.util.AppUtils;

final class ShowNicknameSavedTask
  implements TaskHandler
{
    final SetNicknameResultHandler owner;

    ShowNicknameSavedTask(SetNicknameResultHandler owner)
    {
        this.owner = owner;
    }

    @Override
    public final void handle()
    {
        AppUtils.hideLoading(this.owner.owner.activity.rootLayout);
        AppUtils.hideKeyboardFromEditText(this.owner.owner.activity.editText);
        // The listener is added before show() so the toast view's detach cannot be missed.
        Toast toast = Toast.makeText(this.owner.owner.activity, R.string.profile_tip_1, Toast.LENGTH_SHORT);
        // The activity closes once the toast has gone away.
        toast.getView().addOnAttachStateChangeListener(new ToastDetachListener(this));
        toast.show();
    }
}
