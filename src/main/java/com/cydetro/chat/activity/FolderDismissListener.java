/*
 * Listens to the folder popup's exit animation and, when it ends, really closes the window. Repeat
 * and start events are ignored.
 */
package com.cydetro.chat.activity;

import android.view.animation.Animation;

final class FolderDismissListener
  implements Animation.AnimationListener
{
    final FolderPopupWindow owner;

    FolderDismissListener(FolderPopupWindow owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd(Animation animation)
    {
        // Cleared first so a later dismiss() on the same popup can start a new exit animation.
        this.owner.dismissing = false;
        this.owner.superDismiss();
    }

    @Override
    public final void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public final void onAnimationStart(Animation animation)
    {
    }
}
