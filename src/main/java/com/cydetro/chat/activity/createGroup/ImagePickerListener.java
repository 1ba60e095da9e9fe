/*
 * Handles the choice from the menu shown for one photo on the group edit screen. Option 0 removes
 * the photo at position, and option 1 opens the image selector.
 */
package com.cydetro.chat.activity.createGroup;

import com.cydetro.chat.R;
import com.cydetro.chat.activity.ImageSelectorActivity;
import com.cydetro.chat.util.ToastInfo;
import com.cydetro.chat.util.ToastManager;
import com.cydetro.chat.view.ItemSelectListener;

final class ImagePickerListener implements ItemSelectListener {

    final ContactGroupProfileEditActivity activity;
    final int position;
    
    ImagePickerListener(ContactGroupProfileEditActivity activity, int n) {
        this.activity = activity;
        this.position = n;
    }

    @Override
    public final void onItemSelected(int n) {
        switch (n) {
            case 0: {
                // The last remaining photo cannot be removed
                if (this.activity.photoPaths.get(1) != null && ((String)this.activity.photoPaths.get(1)).equals("R.drawable.btn_plus")) {
                    ToastManager toastManager = ToastManager.getInstance();
                    ToastInfo toastInfo = new ToastInfo(Integer.valueOf(R.string.profile_tip_3));
                    toastManager.show(toastInfo);
                    break;
                } else {
                    // The three photo lists are parallel, so the same index is removed from each
                    // to keep them aligned before the view is rebound.
                    this.activity.photoPaths.remove(this.position);
                    this.activity.photoNames.remove(this.position);
                    this.activity.photoDescriptions.remove(this.position);
                    this.activity.photosView.setPhotos(this.activity.photoPaths);
                    this.activity.onPlaybackEnd();
                    this.activity.onPlaybackEnd();
                }
                break;
            }
            case 1: {
                // Any other option index does nothing.
                ImageSelectorActivity.startSelector(this.activity, 2);
                break;
            }
        }
    }
}
