package com.cydetro.chat.view;

/**
 * 事件回调接口。
 */
public interface ActionCallback {

    /**
     * 事件处理。
     */
    void onAction();

}
