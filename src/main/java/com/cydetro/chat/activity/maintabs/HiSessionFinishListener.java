/*
 * Top-bar action that sets result code 2 with an empty Intent, then finishes the list and calls
 * returnToMain; setResult precedes finish so the code is delivered.
 */
package com.cydetro.chat.activity.maintabs;

import android.content.Intent;

import com.cydetro.chat.view.TopBarCallback;

final class HiSessionFinishListener implements TopBarCallback
{
    final HiSessionListActivity owner;

    HiSessionFinishListener(final HiSessionListActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onAction() {
        final Intent intent = new Intent();
        this.owner.setResult(2, intent);
        this.owner.finish();
        this.owner.returnToMain();
    }
}
