/*
 * Marker interface with no methods; DialogBuilder hands an instance to CustomDialog.setCallback.
 */
package com.cydetro.chat.view;

public interface DialogCallback
{
}
