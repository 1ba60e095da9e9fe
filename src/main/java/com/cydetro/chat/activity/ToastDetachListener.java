/*
 * Finishes the edit activity with RESULT_OK once the confirmation toast's view leaves the window.
 * The activity's title and the saved nickname are returned as extras.
 */
package com.cydetro.chat.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

final class ToastDetachListener
  implements View.OnAttachStateChangeListener
{
    final ShowNicknameSavedTask owner;

    ToastDetachListener(ShowNicknameSavedTask owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onViewAttachedToWindow(View view)
    {
    }

    @Override
    public final void onViewDetachedFromWindow(View view)
    {
        Intent intent = new Intent();
        // Reached through three owner links: the saved task, the result handler and the nickname
        // action.
        intent.putExtra("title", this.owner.owner.owner.activity.title);
        intent.putExtra("result", this.owner.owner.nickname);
        // The caller reads the "title" and "result" extras.
        this.owner.owner.owner.activity.setResult(Activity.RESULT_OK, intent);
        this.owner.owner.owner.activity.finish();
    }
}
