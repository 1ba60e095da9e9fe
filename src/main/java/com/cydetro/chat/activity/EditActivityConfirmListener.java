/*
 * Top-bar action callback that closes the edit screen by calling the activity's finishWithResult
 * when the action fires.
 */
package com.cydetro.chat.activity;

import com.cydetro.chat.view.TopBarCallback;

final class EditActivityConfirmListener
  implements TopBarCallback
{
    final EditActivity activity;

    EditActivityConfirmListener(EditActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onAction()
    {
        this.activity.finishWithResult();
    }
}
