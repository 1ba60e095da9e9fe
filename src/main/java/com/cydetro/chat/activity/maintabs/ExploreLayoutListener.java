/*
 * Layout listener that runs once per registration: on a global layout it removes itself from
 * rootLayout's tree observer and then shows the refresh spinner.
 */
package com.cydetro.chat.activity.maintabs;

import android.view.ViewTreeObserver;

final class ExploreLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
    final ExploreActivity owner;

    ExploreLayoutListener(final ExploreActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onGlobalLayout() {
        this.owner.rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        this.owner.refreshLayout.setRefreshing(true);
    }
}
