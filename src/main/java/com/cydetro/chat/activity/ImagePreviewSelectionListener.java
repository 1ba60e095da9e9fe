/*
 * Toggles whether the image on the current preview page is in the selection, matching images by
 * their token string. It keeps the top bar's right icon and the count label in step with the size
 * of selectedImages. A selection is capped at 9 images, and a tenth add shows a toast instead.
 */
package com.cydetro.chat.activity;

import java.util.List;

import android.view.View;

import com.cydetro.chat.R;
import com.cydetro.chat.entity.AuthToken;
import com.cydetro.chat.util.ToastInfo;
import com.cydetro.chat.util.ToastManager;
import com.cydetro.chat.view.TopBarCallback;

/**
 * Class which handles the preview "select" button click (listener).
 */
final class ImagePreviewSelectionListener implements TopBarCallback {

    /** Base data. */
    final ImageSelectorPreviewActivity activity;
    
    /**
     * The constructor.
     */
    ImagePreviewSelectionListener(final ImageSelectorPreviewActivity activity) {
        super();
        this.activity = activity;
    }

    /** 
     * {@inheritDoc}
     */
    @Override
    public final void onAction() {
        boolean selected = false;
        final int position = activity.viewPager.getCurrentItem();
        final AuthToken token = (AuthToken) activity.images.get(position);
        for (final AuthToken current : (List<AuthToken>) activity.selectedImages) {
            if (current.getToken().equals(token.getToken())) {
                // The loop breaks right after the remove, so the iterator is never advanced over
                // the changed list.
                activity.selectedImages.remove(current);
                selected = true;
                break;
            }
        }
        if (!selected) {
            // With 9 already selected the add is refused and only the toast shows; sizes 0 to 8
            // let the add go through.
            if (activity.selectedImages.size() >= 9) {
                ToastManager.getInstance().show(new ToastInfo(R.string.public_tip_16));
            }
            else {
                activity.selectedImages.add(token);
                activity.topBar.setRightFirstBackground(activity.getResources().getDrawable(R.drawable.icon_preview_albumcell_p));
                activity.numberText.setVisibility(View.VISIBLE);
                // The label shows the new count; adding a third image gives "3".
                activity.numberText.setText("" + activity.selectedImages.size());
            }
        }
        else {
            activity.topBar.setRightFirstBackground(activity.getResources().getDrawable(R.drawable.icon_preview_albumcell_n));
            // After removing the last image the label is hidden instead of showing 0.
            if (activity.selectedImages.size() == 0) {
                activity.numberText.setVisibility(View.GONE);
            }
            else {
                activity.numberText.setText("" + activity.selectedImages.size());
            }
        }
    }
    
}
