/*
 * One-shot layout listener for the location fragment: on the first layout pass it unregisters
 * itself and switches the loading view on.
 */
package com.cydetro.chat.activity.createGroup;

import android.view.ViewTreeObserver;

/**
 * 全局布局重新加载监听器
 */
final class GlobalLayoutReloadListener implements ViewTreeObserver.OnGlobalLayoutListener {

    /** 拥有者片段 */
    final CreateGroupLocationFragment owner;

    /**
     * 构造函数
     * @param owner 所属Fragment
     */
    GlobalLayoutReloadListener(CreateGroupLocationFragment owner) {
        this.owner = owner;
    }

    /**
     * 全局布局变化回调
     */
    @Override
    public void onGlobalLayout() {
        // Removing itself first keeps later layout passes from turning the loading view on again.
        owner.locationLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        owner.loadingView.setLoading(true);
    }
}
