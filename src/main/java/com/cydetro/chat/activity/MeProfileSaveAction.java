/*
 * Save button handler that shows the loading overlay over rootLayout and then runs
 * ProfileUploadTask on a new thread, which starts the upload and profile update chain.
 */
package com.cydetro.chat.activity;

import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.view.TopBarCallback;

final class MeProfileSaveAction implements TopBarCallback {
    final MeProfileEditActivity activity;

    MeProfileSaveAction(final MeProfileEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAction() {
        AppUtils.showLoading(activity, activity.rootLayout);
        final ProfileUploadTask uploadTask = new ProfileUploadTask(activity);
        new Thread(uploadTask).start();
    }
}
