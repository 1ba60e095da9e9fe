/*
 * Toggles the folder dialog: folderPopupVisible records whether it is shown, and each tap flips
 * the flag and shows or dismisses the dialog to match.
 */
package com.wq.photo;

import android.view.View;

final class FolderToggleListener implements View.OnClickListener {

    final ImageGridFragment fragment;

    FolderToggleListener(ImageGridFragment imageGridFragment) {
        fragment = imageGridFragment;
    }

    @Override
    public final void onClick(View v) {

        if (fragment.folderPopupVisible) {
            fragment.folderPopupVisible = false;
            fragment.folderDialog.dismiss();

        } else {
            fragment.folderPopupVisible = true;
            fragment.folderDialog.show();
        }
    }
}
