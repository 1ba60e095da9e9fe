/*
 * Receives the zero-based index of the dialog item that was tapped.
 */
package com.cydetro.chat.view;

public interface ItemSelectListener
{
    public void onItemSelected(int param);
}
