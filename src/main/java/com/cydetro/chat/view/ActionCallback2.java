/*
 * Single-method callback interface; implementers react when onAction is invoked.
 */
package com.cydetro.chat.view;

public interface ActionCallback2 {
    public void onAction();  
}
