/*
 * Maps the report menu to report types: item indexes 0 to 3 call reportUser with index plus one,
 * so the third item (index 2) reports type 3. Any other index does nothing.
 */
package com.cydetro.chat.activity;

import com.cydetro.chat.view.ItemSelectListener;

final class PeopleProfileMenuListener implements ItemSelectListener {
    final PeopleProfileActivity activity;

    PeopleProfileMenuListener(PeopleProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(int paramInt) {
        switch (paramInt) {
            default:
                return;
            case 0:
                this.activity.reportUser(Integer.valueOf(1));
                return;
            case 1:
                this.activity.reportUser(Integer.valueOf(2));
                return;
            case 2:
                this.activity.reportUser(Integer.valueOf(3));
                return;
            case 3:
                this.activity.reportUser(Integer.valueOf(4));
                return;
        }
    }
}
