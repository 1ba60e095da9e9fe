/*
 * Sizes the new-moment screen once its first layout pass is done. It removes itself, makes the
 * image border area a square as wide as the display and places it below the header. It then places
 * the location row, the tag scroll view and either the pop-up tag controls or the inline tag view.
 * When the space left is too small, it shrinks the location layout. When the intent comes from the
 * tag tab, the passed tag name is added to selectedTags and to whichever tag view is in use.
 */
package com.cydetro.chat.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.cydetro.chat.R;
import com.cydetro.chat.model.TagSummary;

final class NewMomentLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final NewMomentActivity activity;

    NewMomentLayoutListener(NewMomentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGlobalLayout() {
        // The listener is removed first so it runs only once. The layout params set below would
        // otherwise trigger another global layout and call it again.
        this.activity.rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        Rect rect = new Rect();
        this.activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        Display display = ((WindowManager) this.activity.context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        // borderSize is the display width and is used for both sides of the square. A
        // 1080-pixel-wide display gives a 1080 by 1080 area.
        this.activity.borderSize = Integer.valueOf(display.getWidth());
        // unusedSize holds the root layout's measured height, which the room check below starts
        // from.
        this.activity.unusedSize = Integer.valueOf(this.activity.rootLayout.getMeasuredHeight());
        int borderMargin = (int) this.activity.getResources().getDimension(R.dimen.newmoment_location_border_margin);
        RelativeLayout.LayoutParams borderParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        borderParams.height = this.activity.borderSize.intValue();
        borderParams.width = this.activity.borderSize.intValue();
        int headerHeight = (int) this.activity.getResources().getDimension(R.dimen.activity_header_height);
        // The header height as top margin keeps the square clear of the header bar.
        borderParams.setMargins(0, headerHeight, 0, 0);
        this.activity.borderRootLayout.setLayoutParams(borderParams);
        RelativeLayout.LayoutParams locationParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        locationParams.setMargins(borderMargin, borderMargin, 0, 0);
        // The location row's height is kept for the room check below.
        int locationHeight = locationParams.height = (int) this.activity.getResources().getDimension(R.dimen.newmoment_location_height);
        this.activity.locationLayout.setLayoutParams(locationParams);
        // The footer height is read now that layout is done. It serves as the scroll view's bottom
        // margin and in the room check.
        int footerHeight = this.activity.footerLayout.getHeight();
        RelativeLayout.LayoutParams scrollParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        int addTagMargin = (int) this.activity.getResources().getDimension(R.dimen.newmoment_addtag_margin_left);
        scrollParams.setMargins(borderMargin, 0, borderMargin, footerHeight);
        // The tag list starts under the square. Its bottom margin keeps it clear of the footer.
        scrollParams.addRule(RelativeLayout.BELOW, R.id.newmoment_clipImageLayout_borderrootlayout);
        this.activity.tagScrollView.setLayoutParams(scrollParams);
        // Not enough room left below the square image area for the location rows
        if (this.activity.unusedSize.intValue() - this.activity.borderSize.intValue() - footerHeight - headerHeight
                < (int) this.activity.getResources().getDimension(R.dimen.newmoment_location_margin_left) * 2 + (locationHeight * 2 + borderMargin)) {
            // Example: a 2000 root minus a 1080 square, a 150 footer and a 120 header leaves 650.
            // With location margin 30, height 100 and border margin 20, the check needs 60 + 220 =
            // 280, so this call is skipped. With 250 left, it runs.
            this.activity.shrinkLocationLayout();
        }

        // tagsChanged picks the tag layout. When it is set, the pop-up controls (add button, popup
        // and arrow) are used. Otherwise the inline tag view and its add button are shown.
        if (this.activity.tagsChanged) {
            this.activity.addPopTagLayout.setVisibility(View.VISIBLE);
            // The add icon starts unfolded. NewMomentTouchListener sets the same drawable when it
            // closes the popup.
            this.activity.addTagUpIcon.setBackground(this.activity.unfoldDrawable);
            RelativeLayout.LayoutParams addTagParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            addTagParams.setMargins(addTagMargin, borderMargin, 0, 0);
            // The add-tag button sits to the right of the location row.
            addTagParams.addRule(RelativeLayout.RIGHT_OF, R.id.newmoment_clipImageLayout_layout_location_layout);
            addTagParams.height = (int) this.activity.getResources().getDimension(R.dimen.newmoment_location_height);
            this.activity.addPopTagLayout.setLayoutParams(addTagParams);
            RelativeLayout.LayoutParams popTagParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            popTagParams.leftMargin = addTagMargin;
            popTagParams.rightMargin = addTagMargin;
            // The popup's bottom lines up with the square's bottom.
            popTagParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.newmoment_clipImageLayout_borderrootlayout);
            this.activity.popTagLayout.setLayoutParams(popTagParams);
            RelativeLayout.LayoutParams arrowParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // The arrow's left margin is half the square plus half the add button's measured
            // width. A 1080 square and a 200 button give 540 + 100 = 640, using integer division.
            arrowParams.leftMargin = this.activity.borderSize.intValue() / 2 + this.activity.addPopTagLayout.getMeasuredWidth() / 2;
            arrowParams.addRule(RelativeLayout.BELOW, R.id.pop_tag_child_layout);
            this.activity.arrowImageViewLayout.setLayoutParams(arrowParams);
            Intent intent = this.activity.getIntent();
            // A tag passed from the tag tab is preselected. It goes into selectedTags and the
            // popup view, and stacked mode is on only for that one addTag call.
            if (intent.getBooleanExtra("fromTagTab", false)) {
                String tagName = intent.getStringExtra("tagName");
                TagSummary tag = new TagSummary();
                tag.setTag(tagName);
                this.activity.selectedTags.add(tag);
                this.activity.tagPopView.setStacked(true);
                this.activity.tagPopView.addTag(tag);
                this.activity.tagPopView.setStacked(false);
            } else {
                // Otherwise the popup view is filled from selectedTags as they currently stand.
                this.activity.tagPopView.setTags(this.activity.selectedTags);
            }
        } else {
            this.activity.addTagLayout.setVisibility(View.VISIBLE);
            this.activity.tagView.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams addTagParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            addTagParams.setMargins(addTagMargin, borderMargin, 0, 0);
            addTagParams.addRule(RelativeLayout.RIGHT_OF, R.id.newmoment_clipImageLayout_layout_location_layout);
            addTagParams.height = (int) this.activity.getResources().getDimension(R.dimen.newmoment_location_height);
            this.activity.addTagLayout.setLayoutParams(addTagParams);
            Intent intent = this.activity.getIntent();
            if (intent.getBooleanExtra("fromTagTab", false)) {
                String tagName = intent.getStringExtra("tagName");
                TagSummary tag = new TagSummary();
                tag.setTag(tagName);
                this.activity.selectedTags.add(tag);
                // Wrap-content mode is on only for this one addTag call. Outside the tag-tab case,
                // the inline view is left empty.
                this.activity.tagView.setWrapContent(true);
                this.activity.tagView.addTag(tag);
                this.activity.tagView.setWrapContent(false);
            }
        }
    }
}
