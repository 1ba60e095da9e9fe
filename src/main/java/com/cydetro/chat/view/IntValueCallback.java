/*
 * Callback interface reporting a changed integer value to implementers.
 */
package com.cydetro.chat.view;

public interface IntValueCallback {
    public void onValueChanged(int newValue);
}
