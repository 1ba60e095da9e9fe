/*
 * Reports a tap on a nearby person to NearbyPeopleAdapter's OnSelectedListener.
 */
package com.cydetro.chat.adapter;

import android.view.View;

import com.cydetro.chat.entity.NearByPeople;

final class NearbyPeopleClickListener implements View.OnClickListener {

    final NearByPeople person;
    final NearbyPeopleAdapter owner;
    
    NearbyPeopleClickListener(NearbyPeopleAdapter parent, NearByPeople person) {
        this.owner = parent;
        this.person = person;
    }
    
    @Override
    public final void onClick(View v) {
        // With no listener set the tap is ignored; only the person's nickname is passed on.
        if (this.owner.listener != null) {
            this.owner.listener.onSelected(person.getNickname());
        }
    }

}
