/*
 * Hosts a ClipZoomImageView that fills the layout and forwards bitmaps to it. The view's
 * horizontal padding comes from the newmoment_location_border_margin dimension.
 */
package com.cydetro.chat.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;

import com.cydetro.chat.R;

public class ClipImageLayout extends RelativeLayout {

    private Context context;
    private ClipZoomImageView imageView;

    private int borderMargin = 60;

    public ClipImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        setupView();
    }


    /**
     * Creates a new image view on each call and adds it as a child.
     */
    private void setupView() {
        imageView = new ClipZoomImageView(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(imageView, layoutParams);

        borderMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, borderMargin,
                getResources().getDisplayMetrics());
        int paddingV = (int) getResources().getDimension(R.dimen.newmoment_location_border_margin);
        imageView.setHorizontalPadding(paddingV);
    }

    /**
     * Replacing the child discards its zoom matrix and its first-layout state, so the next image
     * is fitted from scratch.
     */
    public final void resetView() {
        removeView(imageView);
        setupView();
    }

    public final void setImageBitmap(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }
}
