/*
 * Caches a location row's name text and radio button so a reused row can be rebound without
 * looking them up again. LocationAdapter keeps it in the row's tag.
 */
package com.cydetro.chat.activity.createGroup;

import android.widget.RadioButton;
import android.widget.TextView;

final class LocationViewHolder
{
	final LocationAdapter outer;
	public TextView nameView;

	public RadioButton radioButton;

	LocationViewHolder(LocationAdapter locationAdapter)
	{
		super();
		this.outer = locationAdapter;
	}
}
