/*
 * Callback interface with start, end and cancel notifications for implementers.
 */
package com.cydetro.chat.view;

public interface TripleActionCallback {
    public void onStart();  
    public void onEnd();
    public void onCancel();
}
