package com.cydetro.chat.activity.createGroup;

import android.widget.CompoundButton;
import android.widget.RadioButton;

/**
 * Gives the location list single-choice behaviour across its separate rows. When a radio button
 * becomes checked, the button whose view id equals the previous selectedPosition is looked up in
 * the activity and unchecked. The new button's id, its row position, then becomes
 * selectedPosition. Unchecks are ignored.
 */
final class LocationCheckListener implements CompoundButton.OnCheckedChangeListener
{
	final LocationAdapter outer;

	LocationCheckListener(LocationAdapter locationAdapter)
	{
		super();
		this.outer = locationAdapter;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		if (isChecked)
		{
			// Keep a single radio button checked across the list
			if (outer.selectedPosition != -1)
			{
				RadioButton radioButton = (RadioButton) outer.activity.findViewById(outer.selectedPosition);

				// findViewById returns null when no view currently has that id.
				if (radioButton != null)
				{
					radioButton.setChecked(false);
				}
			}

			outer.selectedPosition = buttonView.getId();
		}
	}
}
