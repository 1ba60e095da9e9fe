/*
 * Back-button handler for the profile edit screen. It first checks whether the photos were
 * reordered, then asks for confirmation if anything was modified, or finishes at once if not.
 */
package com.cydetro.chat.activity;

import com.cydetro.chat.R;
import com.cydetro.chat.view.DialogBuilder;
import com.cydetro.chat.view.TopBarCallback;

final class MeProfileEditBackAction implements TopBarCallback {

    final MeProfileEditActivity activity;

    MeProfileEditBackAction(final MeProfileEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAction() {
        // mark as modified if the photo order differs from the original one
        if (activity.originalPhotoPaths.size() == activity.photoPaths.size() - 1) {
            for (int i = 0; i < activity.originalPhotoPaths.size(); i++) {
                if (!activity.originalPhotoPaths.get(i).equals(activity.photoPaths.get(i))) {
                    activity.setModified();
                    break;
                }
            }
        }
        // modified can also be set by earlier edits. The negative button has no listener, so it
        // only closes the dialog and leaves the screen open.
        if (activity.modified) {
            new DialogBuilder(activity).setMessage(activity.getString(R.string.profile_tip_10))
                    .setPositiveButton(R.string.public_btn_5, new DiscardChangesDialogListener(this))
                    .setNegativeButton(R.string.login_tip_5, null).setCancelable(true).buildDialog().show();
        } else {
            activity.finish();
        }
    }
}
