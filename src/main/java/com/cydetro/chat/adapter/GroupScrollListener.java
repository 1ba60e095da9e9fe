/*
 * Adapts an icon strip's DualActionCallback to the group listener. onOpen reports onClear and
 * onClose reports onScrollEnd, both through TagGroupAdapter's listener.
 */
package com.cydetro.chat.adapter;

import com.cydetro.chat.view.DualActionCallback;

final class GroupScrollListener implements DualActionCallback {

    final TagGroupAdapter adapter;

    GroupScrollListener(final TagGroupAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onOpen() {
        this.adapter.listener.onClear();
    }

    @Override
    public void onClose() {
        this.adapter.listener.onScrollEnd();
    }
}
