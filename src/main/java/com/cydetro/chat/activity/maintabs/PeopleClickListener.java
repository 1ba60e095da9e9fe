/*
 * Opens the profile screen for a tapped list entry: looks the key up in the fragment's users map,
 * puts the entry's nickname in the "user_id" extra and, when the entry carries a User, that user's
 * JSON in "user_info_json", then starts the activity through ActivityTracker from the host
 * activity.
 */
package com.cydetro.chat.activity.maintabs;

import android.app.Activity;
import android.content.Intent;

import com.cydetro.chat.ActivityTracker;
import com.cydetro.chat.activity.PeopleProfileActivity;
import com.cydetro.chat.adapter.OnSelectedListener;
import com.cydetro.chat.entity.NearByPeople;
import com.cydetro.chat.model.User;

final class PeopleClickListener implements OnSelectedListener {
    final NearbyPeopleFragment fragment;

    PeopleClickListener(NearbyPeopleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSelected(String key) {
        this.fragment.userManager.getFollowings();
        NearByPeople people = (NearByPeople) this.fragment.users.get(key);
        String userId = people.getNickname();

        Intent intent = new Intent(this.fragment.context, PeopleProfileActivity.class);
        intent.putExtra("user_id", userId);
        User user = people.getLocation();
        // Without a User object the profile opens with the id extra alone.
        if (user != null) {
            String extraKey = "user_info_json";
            String userJson = user.toJson().toString();
            intent.putExtra(extraKey, userJson);
        }

        ActivityTracker tracker = ActivityTracker.getInstance();
        Activity activity = this.fragment.hostActivity;
        tracker.startTrackedActivity(activity, intent);
    }
}
