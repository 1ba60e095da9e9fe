/*
 * Opens the applicant profile for the row index passed to onItemLongClick. It records the list's
 * first visible position and reads the ApplicationNotice at that index in displayItems. It then
 * starts PeopleProfileActivity through ActivityTracker, with the user id and the profile as JSON.
 */
package com.cydetro.chat.activity.createGroup;

import android.content.Intent;

import com.cydetro.chat.ActivityTracker;
import com.cydetro.chat.activity.PeopleProfileActivity;
import com.cydetro.chat.model.UserProfile;

final class PeopleItemClick
        implements ItemLongClickCallback
{
    final GroupApplicationFragment fragment;

    PeopleItemClick(GroupApplicationFragment group)
    {
        fragment = group;
    }

    @Override
    public final void onItemLongClick(int i)
    {
        // Saved before the profile opens, while the list still shows its current scroll state.
        fragment.scrollPosition = fragment.listView.getFirstVisiblePosition();
        ApplicationNotice applicationnotice = (ApplicationNotice)fragment.displayItems.getAt(i);
        UserProfile userprofile = applicationnotice.getProfile();
        // Without a profile no user id is known, and a null id would open the signed-in user's
        // own profile, so nothing is opened.
        if (userprofile == null)
            return;
        String s = userprofile.getId();
        Intent intent = new Intent(fragment.context, PeopleProfileActivity.class);
        intent.putExtra("user_id", s);
        if (userprofile != null)
            intent.putExtra("user_info_json", userprofile.toJson().toString());
        ActivityTracker.getInstance().startTrackedActivity(fragment.activity2, intent);
    }
}
