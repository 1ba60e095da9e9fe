/*
 * Click handler for a list row in NearbyPeopleAdapter. It passes the bound person's nickname to
 * the adapter's OnSelectedListener, and does nothing when the adapter was given no listener.
 */
package com.cydetro.chat.adapter;

import android.view.View;

import com.cydetro.chat.entity.NearByPeople;

final class NearbyPeopleItemClickListener implements View.OnClickListener {

    final NearbyPeopleAdapter adapter;
    final NearByPeople person;
    NearbyPeopleItemClickListener(final NearbyPeopleAdapter adapter, final NearByPeople person) {
        this.adapter = adapter;
        this.person = person;
    }

    @Override
    public void onClick(View v) {
        if (null != this.adapter.listener) {
            this.adapter.listener.onSelected(this.person.getNickname());
        }
    }
}
