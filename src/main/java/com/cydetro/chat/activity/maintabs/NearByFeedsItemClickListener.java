/*
 * Opens PeopleProfileActivity for a tapped search result, found by row position in
 * searchedPeopleMap.
 */
package com.cydetro.chat.activity.maintabs;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cydetro.chat.ActivityTracker;
import com.cydetro.chat.activity.PeopleProfileActivity;
import com.cydetro.chat.entity.NearByPeople;
import com.cydetro.chat.model.User;

final class NearByFeedsItemClickListener implements AdapterView.OnItemClickListener
{
    final NearByFeedsActivity activity;

    NearByFeedsItemClickListener(NearByFeedsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3)
    {
        // The position indexes searchedPeopleMap directly, so rows must follow that map's order; a
        // null entry makes the tap do nothing.
        NearByPeople people = (NearByPeople) activity.searchedPeopleMap.getByIndex(position);
        if (people != null) {
            String key = people.getNickname();
            Intent intent = new Intent(activity.context, PeopleProfileActivity.class);
            intent.putExtra("user_id", key);
            // getLocation yields a User whose JSON goes under user_info_json; when it is null the
            // profile gets only user_id, which carries the nickname.
            User user = people.getLocation();
            if (user != null) {
                intent.putExtra("user_info_json", user.toJson().toString());
            }
            ActivityTracker.getInstance().startTrackedActivity(activity, intent);
        }
    }
}
