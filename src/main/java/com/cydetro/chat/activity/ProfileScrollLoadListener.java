/*
 * Shows the profile footer once people_profile_right_scrollview has been scrolled to the bottom of
 * its content.
 */
package com.cydetro.chat.activity;

import android.widget.LinearLayout;

import com.cydetro.chat.R;
import com.cydetro.chat.adapter.ProfileScrollListener;
import com.cydetro.chat.view.PeopleProfileScrollView;

final class ProfileScrollLoadListener implements ProfileScrollListener
{
    final PeopleProfileActivity activity;

    ProfileScrollLoadListener(PeopleProfileActivity a)
    {
        activity = a;
    }

    @Override
    public final void onScrollChanged(int scrollY)
    {
        PeopleProfileScrollView scrollView = (PeopleProfileScrollView)activity.findViewById(R.id.people_profile_right_scrollview);
        int scrollViewHeight = scrollView.getHeight();
        int contentHeight = ((LinearLayout)activity.findViewById(R.id.people_profile_right_content_layout)).getHeight();
        // Example: content 2000 px tall in a 1500 px view gives 500, so a scrollY of 500 or more
        // shows the footer. Content that fits gives 0 or less and never shows it.
        int contentDiff = contentHeight - scrollViewHeight;
        if(contentDiff > 0 && scrollY >= contentDiff)
            activity.showFooter();
    }
}
