/*
 * Maps a picked report option to a reportUser call on GroupUserSettingsActivity.
 */
package com.cydetro.chat.activity;

import com.cydetro.chat.view.ItemSelectListener;

/**
 * Callback for report user
 */

final class GroupUserOptionListener implements ItemSelectListener {
    final GroupUserSettingsActivity activity;

    GroupUserOptionListener(GroupUserSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int i) {
        // Positions 0 to 3 become report types 1 to 4, so position 0 calls reportUser(1). Any
        // other position does nothing.
        switch (i) {
            case 0: {
                activity.reportUser(1);
                break;
            }
            case 1: {
                activity.reportUser(2);
                break;
            }
            case 2: {
                activity.reportUser(3);
                break;
            }
            case 3: {
                activity.reportUser(4);
                break;
            }
        }
    }
}
