/*
 * Maps menu choices on the profile screen to dialogs: position 0 opens showTipDialog, position 1
 * opens showMoreDialog, and any other position is ignored.
 */
package com.cydetro.chat.activity;

import com.cydetro.chat.view.ItemSelectListener;

final class ProfileActionListener implements ItemSelectListener {
    final NearbyPeopleProfileActivity activity;

    ProfileActionListener(NearbyPeopleProfileActivity nearbyPeopleProfileActivity) {
        this.activity = nearbyPeopleProfileActivity;
    }

    @Override
    public final void onItemSelected(int pos) {
        switch (pos) {
            case 0:
                this.activity.showTipDialog();
                break;
            case 1:
                this.activity.showMoreDialog();
                break;
        }
    }
}
