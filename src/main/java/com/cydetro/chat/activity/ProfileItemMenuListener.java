/*
 * Handles the photo context menu for one photo position. Item 0 deletes that photo together with
 * its key and value entries, unless it is the last real photo. Item 1 opens the image selector.
 */
package com.cydetro.chat.activity;

import com.cydetro.chat.R;
import com.cydetro.chat.util.ToastInfo;
import com.cydetro.chat.util.ToastManager;
import com.cydetro.chat.view.ItemSelectListener;

final class ProfileItemMenuListener implements ItemSelectListener {

    final int position;
    final MeProfileEditActivity activity;

    ProfileItemMenuListener(final MeProfileEditActivity activity, final int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void onItemSelected(final int itemId) {
        switch (itemId) {
            case 0:
                // the last remaining photo cannot be deleted
                if (activity.photoPaths.get(1) != null && activity.photoPaths.get(1).equals("R.drawable.btn_plus")) {
                    ToastManager.getInstance().show(new ToastInfo(R.string.profile_tip_3));
                } else {
                    // The same position is removed from photoPaths, keyList and valueList, so the
                    // three lists stay aligned by index.
                    activity.photoPaths.remove(position);
                    activity.keyList.remove(position);
                    activity.valueList.remove(position);
                    activity.photosView.setPhotos(activity.photoPaths);
                    activity.listView.refreshDrawableState();
                    activity.adapter.notifyDataSetChanged();
                    // A deletion changes the photo count, which the back action's reorder check
                    // does not cover, so the screen is marked modified here.
                    activity.setModified();
                }
                break;
            case 1:
                ImageSelectorActivity.startSelector(activity, 2);
                break;
            default:
                break;
        }
    }
}
