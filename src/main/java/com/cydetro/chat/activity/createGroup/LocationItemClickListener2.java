/*
 * Handles a tap on a location row. It checks the row's radio button, rebuilds a Place from the
 * tapped LocationViewModel and returns it as the serializable extra "location" with result code
 * RESULT_LOCATION_SELECTED. It then finishes the host activity. Taps at positions past the loaded
 * entries do nothing.
 */
package com.cydetro.chat.activity.createGroup;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RadioButton;

import com.cydetro.chat.model.Place;

final class LocationItemClickListener2 implements AdapterView.OnItemClickListener
{
	final CreateGroupLocationFragment2 outer;

	LocationItemClickListener2(CreateGroupLocationFragment2 fragment2)
	{
		super();
		this.outer = fragment2;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// Ignores positions with no entry; for example, with 5 locations loaded, a tap at position
		// 5 is skipped.
		if (outer.locations.size() > position)
		{
			// The radio button sits two layout levels below the row view
			ViewGroup selectedFrameLayout = (ViewGroup) view;

			ViewGroup frameLayout = (ViewGroup) selectedFrameLayout.getChildAt(0);

			ViewGroup linearLayout = (ViewGroup) frameLayout.getChildAt(1);

			RadioButton selectedRadioButton = (RadioButton) linearLayout.getChildAt(0);

			selectedRadioButton.setChecked(true);

			// The entry is read by index from the same map the adapter was built on.
			LocationViewModel selectedLocation = (LocationViewModel) outer.locations.getAt(position);

			Intent returnIntent = new Intent(outer.hostActivity, CreateGroupSelectLocationActivity.class);

			// Only the five fields the view model carries are copied into the returned Place.
			Place location = new Place();
			location.setLat(selectedLocation.getLat());
			location.setLng(selectedLocation.getLng());
			location.setName(selectedLocation.getName());
			location.setPlaceId(selectedLocation.getPlaceId());
			location.setVicinity(selectedLocation.getVicinity());

			Bundle extras = new Bundle();
			extras.putSerializable("location", location);

			returnIntent.putExtras(extras);

			outer.hostActivity.setResult(CreateGroupSelectLocationActivity.RESULT_LOCATION_SELECTED, returnIntent);
			outer.hostActivity.finish();
		}
	}
}
