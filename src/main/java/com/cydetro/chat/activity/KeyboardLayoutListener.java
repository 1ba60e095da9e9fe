/*
 * Measures the email screen once after layout: the visible window height, and the space left below
 * the header and content.
 */
package com.cydetro.chat.activity;

import android.graphics.Rect;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.cydetro.chat.R;

final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        final ContinueWithEmailActivity activity;
        KeyboardLayoutListener(ContinueWithEmailActivity activity) {
            this.activity = activity;
        }
        @Override
        public final void onGlobalLayout() {
            // Removing itself first makes this run once; without it, every later layout pass would
            // recompute the values.
            this.activity.rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            int headerHeight = this.activity.headerLayout.getHeight();
            int contentHeight = this.activity.contentLayout.getHeight();
            Rect rect = new Rect();
            this.activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            // lastStep is the visible frame height; e.g. a bottom of 1920 and a top of 72 give
            // 1848.
            this.activity.lastStep = rect.bottom - rect.top;
            // Space left in the visible frame below the header and content
            this.activity.pendingStep = this.activity.lastStep - headerHeight - contentHeight;
            // With a 1848 frame, a 200 header and 1300 of content, pendingStep is 348, and layout
            // params of that height are built to sit below c_w_e_with_facebook_layout; zero or
            // negative space skips this.
            if (this.activity.pendingStep > 0) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.height = this.activity.pendingStep;
                layoutParams.addRule(RelativeLayout.BELOW, R.id.c_w_e_with_facebook_layout);
            }
        }
    }
