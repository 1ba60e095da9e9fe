/*
 * Runnable that scrollToTopAndRefresh posts with a 500 ms delay to reload the group list from
 * offset 0.
 */
package com.cydetro.chat.activity.maintabs;

final class ReloadFirstPageTask implements Runnable {
    final NearbyGroupFragment fragment;

    ReloadFirstPageTask(NearbyGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        this.fragment.reloadFromStart();
    }
}
