/*
 * Callback interface pairing an open notification with a close notification.
 */
package com.cydetro.chat.view;

public interface ActionPairCallback {
    public void onOpen();
    public void onClose();
}
