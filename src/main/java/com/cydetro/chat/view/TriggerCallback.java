/*
 * Callback interface signalling that a trigger fired, for implementers.
 */
package com.cydetro.chat.view;

public interface TriggerCallback {
    public void onTrigger();
}
