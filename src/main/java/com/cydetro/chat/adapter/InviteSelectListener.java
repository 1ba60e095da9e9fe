/*
 * Receives the nickname of a person whose invite checkbox changed.
 */
package com.cydetro.chat.adapter;

public interface InviteSelectListener {
    void onInviteSelected(String str);
}
