/*
 * Keeps the adapter's set of checked nicknames in step with each checkbox: a check stores the
 * box's tag as both key and value in checkedIds, an uncheck removes it, and each change is then
 * reported to the adapter's checkListener.
 */
package com.cydetro.chat.activity.createGroup;

import android.util.Log;
import android.widget.CompoundButton;

final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener
{
	final NearbyPeopleAdapter outer;

	CheckChangeListener(NearbyPeopleAdapter nearbyPeopleAdapter)
	{
		super();
		this.outer = nearbyPeopleAdapter;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		Log.v("onCheckedChanged", "onCheckedChanged");

		if (isChecked)
		{
			String key = (String) buttonView.getTag();

			outer.checkedIds.put(key, key);

			// checkListener is called without a null check, so setCheckListener must have run
			// before any box changes.
			outer.checkListener.onChecked();
		}
		else
		{
			String key = (String) buttonView.getTag();

			outer.checkedIds.remove(key);

			outer.checkListener.onUnchecked();
		}
	}
}
