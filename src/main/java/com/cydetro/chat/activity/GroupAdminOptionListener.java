/*
 * Maps a picked report option to a report call on GroupAdminSettingsActivity.
 */
package com.cydetro.chat.activity;

import com.cydetro.chat.view.ItemSelectListener;

/**
 * Callback for report option selection
 */

final class GroupAdminOptionListener implements ItemSelectListener {
    final GroupAdminSettingsActivity activity;

    GroupAdminOptionListener(GroupAdminSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int i) {
        // Positions 0 to 3 become report types 1 to 4, so position 2 calls reportGroup(3). Any
        // other position does nothing.
        switch (i) {
            case 0: {
                activity.reportGroup(1);
                break;
            }
            case 1: {
                activity.reportGroup(2);
                break;
            }
            case 2: {
                activity.reportGroup(3);
                break;
            }
            case 3: {
                activity.reportGroup(4);
                break;
            }
        }
    }
}
