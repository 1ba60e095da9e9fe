/*
 * Opens the profile screen for a tapped row of the following search list. It passes the person's
 * id and, when present, the user's data as JSON, and starts the screen through ActivityTracker.
 */
package com.cydetro.chat.activity.maintabs;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cydetro.chat.ActivityTracker;
import com.cydetro.chat.activity.PeopleProfileActivity;
import com.cydetro.chat.entity.NearByPeople;
import com.cydetro.chat.model.User;

final class ContactFollowingItemClickListener implements AdapterView.OnItemClickListener {
    final ContactFollowingActivity activity;

    ContactFollowingItemClickListener(ContactFollowingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // The row position is looked up with valueAt in searchResults, the map
        // ContactSearchWatcher fills, so list positions must follow that map's order; a null entry
        // opens nothing.
        NearByPeople person = (NearByPeople) activity.searchResults.valueAt(i);
        if (person != null) {
            String userId = person.getNickname();
            Intent intent = new Intent(activity.context, PeopleProfileActivity.class);
            intent.putExtra("user_id", userId);
            // The user_info_json extra is added only when getLocation returns a User; otherwise
            // the profile screen gets user_id alone.
            User user = person.getLocation();
            if (user != null) {
                intent.putExtra("user_info_json", user.toJson().toString());
            }
            ActivityTracker.getInstance().startTrackedActivity((Activity) activity.context, intent);
        }
    }
}
