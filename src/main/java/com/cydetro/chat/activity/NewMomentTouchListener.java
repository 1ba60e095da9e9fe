/*
 * Reacts to touch points on the new-moment screen. If the tag popup is open, any touch closes it.
 * Otherwise, a touch inside the border layout switches between editing and preview. If the text
 * editor is showing, it shows the border lines and the preview. If not, it opens the editor, hides
 * the caption and border lines, and raises the keyboard.
 */
package com.cydetro.chat.activity;

import android.view.View;

import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.view.PointListener;

final class NewMomentTouchListener implements PointListener {
    final NewMomentActivity activity;

    NewMomentTouchListener(NewMomentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPointChanged(float x, float y) {
        if (this.activity.popTagVisible) {
            this.activity.popTagLayout.setVisibility(View.GONE);
            this.activity.addTagUpIcon.setBackground(this.activity.unfoldDrawable);
            // clearPopTagVisible resets the flag, so the next touch is hit-tested against the
            // border layout.
            NewMomentActivity.clearPopTagVisible(this.activity);
        } else {
            int[] location = new int[2];
            // The border layout's window position is stored in maxPictureCount and pictureIndex.
            // Both are then passed with the view to isPointInView for the hit test.
            this.activity.borderLayout.getLocationInWindow(location);
            this.activity.maxPictureCount = location[0];
            this.activity.pictureIndex = location[1];
            boolean inside = NewMomentActivity.isPointInView(x, y, this.activity.borderLayout, this.activity.maxPictureCount, this.activity.pictureIndex);
            if (inside) {
                // isShown is true only when the editor and all of its ancestors are visible.
                if (this.activity.editTextLayout.isShown()) {
                    this.activity.showBorderLines();
                    this.activity.showPreview();
                } else {
                    this.activity.saveLayout.setVisibility(View.GONE);
                    this.activity.nextLayout.setVisibility(View.VISIBLE);
                    this.activity.saySomethingText.setVisibility(View.GONE);
                    NewMomentActivity.hideBorderLines(this.activity);
                    this.activity.editTextLayout.setVisibility(View.VISIBLE);
                    // Focus is requested before showKeyboard so the keyboard targets editText.
                    this.activity.editText.requestFocus();
                    AppUtils.showKeyboard(this.activity.editText);
                }
            }
        }

    }
}
