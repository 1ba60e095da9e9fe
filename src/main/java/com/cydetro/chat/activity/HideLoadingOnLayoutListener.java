/*
 * One-shot layout listener. On the root view's first global layout it hides the loading footer and
 * starts the pull-to-refresh spinner.
 */
package com.cydetro.chat.activity;

import android.view.View;
import android.view.ViewTreeObserver;

final class HideLoadingOnLayoutListener
  implements ViewTreeObserver.OnGlobalLayoutListener
{
    final FollowsMomentActivity owner;

    HideLoadingOnLayoutListener(FollowsMomentActivity owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onGlobalLayout()
    {
        // Removed first so later layout passes do not hide the footer or restart the spinner
        // again.
        this.owner.rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        this.owner.loadLayout.setVisibility(View.GONE);
        this.owner.refreshLayout.setRefreshing(true);
    }
}
