/*
 * Reports a tap on a people row to the adapter's listener with the nickname captured when the row
 * was bound. When no listener is set, the tap does nothing.
 */
package com.cydetro.chat.activity.createGroup;

import android.view.View;

import com.cydetro.chat.entity.NearByPeople;

final class PersonClickListener implements View.OnClickListener
{
	final NearbyPeopleAdapter outer;
	final NearByPeople person;

	PersonClickListener(NearbyPeopleAdapter nearbyPeopleAdapter, NearByPeople nearByPeople)
	{
		super();
		this.outer = nearbyPeopleAdapter;
		this.person = nearByPeople;
	}

	@Override
	public void onClick(View v)
	{
		if (outer.listener != null)
		{
			outer.listener.onPersonClick(person.getNickname());
		}
	}
}
