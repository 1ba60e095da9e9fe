package com.cydetro.chat.view;

/**
 * Receives the emoji/sticker panel's events: the action name and the item index.
 */
public interface OnPanelListener {
    void onPanelEvent(String actionName, int index);
}
