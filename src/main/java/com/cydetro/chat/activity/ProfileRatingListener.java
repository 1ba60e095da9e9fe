/*
 * Turns a choice in the report menu into a report request: positions 0 to 3 call reportUser with
 * the one-based types 1 to 4, and other positions do nothing.
 */
package com.cydetro.chat.activity;

import com.cydetro.chat.view.ItemSelectListener;

final class ProfileRatingListener implements ItemSelectListener {
    final NearbyPeopleProfileActivity activity;

    ProfileRatingListener(NearbyPeopleProfileActivity nearbyPeopleProfileActivity) {
        this.activity = nearbyPeopleProfileActivity;
    }

    @Override
    public final void onItemSelected(int pos) {
        // The type is the position plus one, so position 2 reports type 3.
        switch (pos) {
            case 0:
                this.activity.reportUser(Integer.valueOf(1));
                break;
            case 1:
                this.activity.reportUser(Integer.valueOf(2));
                break;
            case 2:
                this.activity.reportUser(Integer.valueOf(3));
                break;
            case 3:
                this.activity.reportUser(Integer.valueOf(4));
                break;
        }
    }
}
