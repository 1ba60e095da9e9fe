/*
 * Marker interface with no methods; DialogBuilder.setStateListener stores an instance in the
 * builder.
 */
package com.cydetro.chat.view;

public interface DialogStateListener
{
}
