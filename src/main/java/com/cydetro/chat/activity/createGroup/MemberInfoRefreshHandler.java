/*
 * UI-thread task posted by MemberInfoLoadListener that redraws the member list so one member's
 * newly filled fields appear.
 */
package com.cydetro.chat.activity.createGroup;

import chat.log.TaskHandler;

/**
 * 成员信息刷新处理器
 */
final class MemberInfoRefreshHandler implements TaskHandler {
    final MemberInfoLoadListener parent;

    /**
     * 构造函数
     * @param parent 父成员信息加载监听器
     */
    MemberInfoRefreshHandler(MemberInfoLoadListener parent) {
        this.parent = parent;
    }

    /**
     * 处理成员信息刷新
     * 通知适配器数据已改变，触发UI更新
     */
    @Override
    public void handle() {
        parent.activity.adapter.notifyDataSetChanged();
    }
}
