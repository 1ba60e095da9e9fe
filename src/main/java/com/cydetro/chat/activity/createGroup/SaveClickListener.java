/*
 * Save action of the edit screen. Only when hasChanges is set does it show the loading indicator
 * and start UploadRunnable on a new thread, keeping the upload off the caller's thread; otherwise
 * nothing happens.
 */
package com.cydetro.chat.activity.createGroup;

import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.view.TopBarCallback;

final class SaveClickListener implements TopBarCallback {

    final ContactGroupProfileEditActivity activity;
    
    SaveClickListener(ContactGroupProfileEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAction() {
        if (this.activity.hasChanges) {
            AppUtils.showLoading(this.activity, this.activity.rootLayout);
            new Thread(new UploadRunnable(this.activity)).start();
        }
    }
}
