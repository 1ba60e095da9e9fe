/*
 * Caches one people row's avatar, name text, checkbox and clickable layout. NearbyPeopleAdapter
 * uses it to rebind a reused row from its tag without looking the views up again.
 */
package com.cydetro.chat.activity.createGroup;

import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydetro.chat.view.photoview.TalentRoundImageView;

final class PeopleViewHolder
{
	final NearbyPeopleAdapter outer;
	public TalentRoundImageView avatar;
	public TextView nameView;
	public CheckBox checkBox;
	public RelativeLayout itemLayout;

	PeopleViewHolder(NearbyPeopleAdapter nearbyPeopleAdapter)
	{
		super();
		this.outer = nearbyPeopleAdapter;
	}
}
