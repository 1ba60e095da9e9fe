/*
 * Turns a tap on a location row into the activity's result. The LocationViewModel at that position
 * is copied field by field into a Place, which is returned as a Serializable extra before
 * fragment.activity finishes.
 */
package com.cydetro.chat.activity.createGroup;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RadioButton;

import com.cydetro.chat.model.Place;

/**
 * 选择位置界面 - item点击事件监听器
 */
final class LocationItemClickListener
    implements AdapterView.OnItemClickListener
{

    final CreateGroupLocationFragment fragment;

    LocationItemClickListener(CreateGroupLocationFragment createGrouplocationFragment)
    {
        fragment = createGrouplocationFragment;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        // Positions at or beyond the size of locations do nothing. Inside the check, the radio
        // button is reached by fixed child positions (the first child, its second child, then that
        // child's first child), so the row layout must keep that shape or a cast fails.
        if(fragment.locations.size() > i)
        {
            ((RadioButton)((ViewGroup)((ViewGroup)((ViewGroup)view).getChildAt(0)).getChildAt(1)).getChildAt(0)).setChecked(true);
            LocationViewModel locationviewmodel = (LocationViewModel)fragment.locations.getAt(i);
            Intent intent = new Intent(fragment.activity, CreateGroupSelectLocationActivity.class);
            Place place = new Place();
            place.setPlaceId(locationviewmodel.getPlaceId());
            place.setName(locationviewmodel.getName());
            place.setLng(locationviewmodel.getLng());
            place.setLat(locationviewmodel.getLat());
            place.setVicinity(locationviewmodel.getVicinity());
            Bundle bundle = new Bundle();
            // The Place goes under the key "location", with result code RESULT_LOCATION_SELECTED
            // for whoever started the activity.
            bundle.putSerializable("location", place);
            intent.putExtras(bundle);
            fragment.activity.setResult(CreateGroupSelectLocationActivity.RESULT_LOCATION_SELECTED, intent);
            fragment.activity.finish();
        }
    }
}
