/*
 * Same structure as ClipImageLayout, but hosts a ClipZoomImageViewForMoment. The border dimension
 * goes to setClipWidth, and a PointListener is forwarded to setTapListener.
 */
package com.cydetro.chat.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;

import com.cydetro.chat.R;

public class ClipImageLayoutForMoment extends RelativeLayout {

    private Context context;
    private ClipZoomImageViewForMoment imageView;

    private int borderMargin = 60;

    public ClipImageLayoutForMoment(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        setupView();
    }


    private void setupView() {
        imageView = new ClipZoomImageViewForMoment(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(imageView, layoutParams);

        borderMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, borderMargin,
                getResources().getDisplayMetrics());
        int paddingV = (int) getResources().getDimension(R.dimen.newmoment_location_border_margin);
        imageView.setClipWidth(paddingV);
    }

    /**
     * The new child does not receive a listener set earlier through setClipListener, so that
     * method has to be called again after a reset.
     */
    public final void resetView() {
        removeView(imageView);
        setupView();
    }

    /**
     * Forwards to whichever child setupView created most recently.
     */
    public final void setImageBitmap(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }

    public final void setClipListener(PointListener listener) {
        imageView.setTapListener(listener);
    }
}
