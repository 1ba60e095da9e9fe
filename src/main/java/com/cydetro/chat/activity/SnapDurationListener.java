/*
 * Sets how long a snap image stays visible, from the item picked in a duration menu on
 * SnapMessagePreviewActivity. Each position from 0 to 9 gives the clock button the matching snap
 * drawable and stores position plus one in secs. SnapPreviewUploadCallback later puts secs into
 * the result as snap_seconds.
 */
package com.cydetro.chat.activity;

import com.cydetro.chat.R;
import com.cydetro.chat.view.ItemSelectListener;

final class SnapDurationListener implements ItemSelectListener {
    final SnapMessagePreviewActivity activity;

    SnapDurationListener(SnapMessagePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(int position) {
        // For example, position 4 selects snap_5 and sets secs to 5, so the drawable suffix always
        // equals secs.
        switch (position) {
            case 0: {
                this.activity.clockButton.setBackgroundResource(R.drawable.snap_1);
                this.activity.secs = 1;
                break;
            }
            case 1: {
                this.activity.clockButton.setBackgroundResource(R.drawable.snap_2);
                this.activity.secs = 2;
                break;
            }
            case 2: {
                this.activity.clockButton.setBackgroundResource(R.drawable.snap_3);
                this.activity.secs = 3;
                break;
            }
            case 3: {
                this.activity.clockButton.setBackgroundResource(R.drawable.snap_4);
                this.activity.secs = 4;
                break;
            }
            case 4: {
                this.activity.clockButton.setBackgroundResource(R.drawable.snap_5);
                this.activity.secs = 5;
                break;
            }
            case 5: {
                this.activity.clockButton.setBackgroundResource(R.drawable.snap_6);
                this.activity.secs = 6;
                break;
            }
            case 6: {
                this.activity.clockButton.setBackgroundResource(R.drawable.snap_7);
                this.activity.secs = 7;
                break;
            }
            case 7: {
                this.activity.clockButton.setBackgroundResource(R.drawable.snap_8);
                this.activity.secs = 8;
                break;
            }
            case 8: {
                this.activity.clockButton.setBackgroundResource(R.drawable.snap_9);
                this.activity.secs = 9;
                break;
            }
            case 9: {
                this.activity.clockButton.setBackgroundResource(R.drawable.snap_10);
                this.activity.secs = 10;
                break;
            }
            // Positions outside 0 to 9 leave the button and secs unchanged. If secs is still null
            // at upload, SnapPreviewUploadCallback adds no snap_seconds extra.
            default:
                break;
        }
    }
}
