/*
 * Trigger callback that reloads the location fragment by calling its refresh method through the
 * reference kept at construction.
 */
package com.cydetro.chat.activity.createGroup;

import com.cydetro.chat.view.TriggerCallback;

/**
 * 创建群组重新加载回调类
 */
final class CreateGroupReloadCallback implements TriggerCallback {

    /** 拥有者片段 */
    final CreateGroupLocationFragment owner;

    /**
     * 构造函数
     * @param owner 所属Fragment
     */
    CreateGroupReloadCallback(CreateGroupLocationFragment owner) {
        this.owner = owner;
    }

    /**
     * 触发重新加载
     */
    @Override
    public void onTrigger() {
        owner.refresh();
    }
}
