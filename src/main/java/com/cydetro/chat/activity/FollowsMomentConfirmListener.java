/*
 * Top-bar action callback for the moments screen that calls the owning activity's navigateBack
 * when the action fires.
 */
package com.cydetro.chat.activity;

import com.cydetro.chat.view.TopBarCallback;

final class FollowsMomentConfirmListener
  implements TopBarCallback
{
    final FollowsMomentActivity owner;

    FollowsMomentConfirmListener(FollowsMomentActivity owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onAction()
    {
        this.owner.navigateBack();
    }
}
