/*
 * Callback interface reporting a selected index to implementers.
 */
package com.cydetro.chat.view;

public interface IndexCallback {
    public void onIndexSelected(int i);
}
