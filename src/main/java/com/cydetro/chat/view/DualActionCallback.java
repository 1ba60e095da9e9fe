/*
 * Callback interface with separate open and close notifications for implementers.
 */
package com.cydetro.chat.view;

public interface DualActionCallback {
    public void onOpen();
    public void onClose();
}
