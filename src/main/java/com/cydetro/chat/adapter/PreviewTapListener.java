/*
 * Forwards a tap on a preview photo to the pager adapter's exit listener, and does nothing while
 * none is set.
 */
package com.cydetro.chat.adapter;

import com.cydetro.chat.view.photoview.PhotoTapCallback;

final class PreviewTapListener implements PhotoTapCallback {
    final PreviewPagerAdapter adapter;

    PreviewTapListener(PreviewPagerAdapter adp) {
        adapter = adp;
    }

    @Override
    public void onTap() {
        if (adapter.listener != null) {
            adapter.listener.onExit();
        }
    }
}
