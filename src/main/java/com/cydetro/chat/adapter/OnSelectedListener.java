/*
 * Receives the nickname of a person tapped in NearbyPeopleAdapter.
 */
package com.cydetro.chat.adapter;

public interface OnSelectedListener {
    void onSelected(String name);
}
