/*
 * Binds LocationViewModel entries to rows holding a name and a radio button. getView inflates a
 * row once and reuses it through the LocationViewHolder kept in its tag, then bindView fills that
 * holder. Each radio button's view id is set to its row position, so LocationCheckListener can
 * find and uncheck the previously chosen button by id. selectedPosition records that choice, and
 * -1 means none yet.
 */
package com.cydetro.chat.activity.createGroup;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cydetro.chat.BaseApplication;
import com.cydetro.chat.BaseListAdapter;
import com.cydetro.chat.R;
import com.bradavia.data.ParamMap;

public final class LocationAdapter extends BaseListAdapter
{
	/**
	 * Holder of the row being bound; getView sets it before each bindView call, which reads it.
	 */
	private LocationViewHolder holder;
	private LocationViewModel currentLocation;
	int selectedPosition = -1;
	Activity activity;

	public LocationAdapter(BaseApplication app, Activity activity, ParamMap parammap)
	{
		super(app, activity, parammap);
		this.activity = activity;
	}

	private void bindView(LocationViewModel locationData, int position)
	{
		String name = locationData.getName();

		holder.nameView.setText(name);

		holder.radioButton.setId(position);

		holder.radioButton.setOnCheckedChangeListener(new LocationCheckListener(this));

		// A row is checked if the user picked it here or if it matches the preselected place id.
		// For example, with selectedPosition 3, row 3 and the preselected row both bind as
		// checked.
		if (position == selectedPosition || locationData.isSelected())
		{
			// The listener is already attached, so this check also runs LocationCheckListener,
			// which can move selectedPosition to this row.
			holder.radioButton.setChecked(true);
		}
		else
		{
			holder.radioButton.setChecked(false);
		}
	}

	@Override
	public View getView(int position, View view, ViewGroup viewgroup)
	{
		currentLocation = (LocationViewModel) getItem(position);

		if (view == null)
		{
			holder = new LocationViewHolder(this);
			view = inflater.inflate(R.layout.listview_item_location, null);

			holder.nameView = (TextView) view.findViewById(R.id.location_item_textview);
			holder.radioButton = (RadioButton) view.findViewById(R.id.location_item_radio_button);

			bindView(currentLocation, position);

			view.setTag(holder);
		}
		else
		{
			holder = (LocationViewHolder) view.getTag();
			bindView(currentLocation, position);
		}

		return view;
	}
}
