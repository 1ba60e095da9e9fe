/*
 * Draws a row of round dots, one per banner page, and marks the selected page by giving its dot
 * the red drawable while the others stay gray. setPageCount builds the dots and must run before
 * onPageSelected, because the dot list stays null until then. The pager reports selections through
 * OnPageSelectedListener.
 */
package com.cydetro.chat.view.BannerPackage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.cydetro.chat.R;
import com.cydetro.chat.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class BannerPageIndicatorView extends LinearLayout implements OnPageSelectedListener {
    private Context context = null;
    private List<View>      dots        = null;
    private int dotMargin   = 2;
    private int dotSize     = 6;
    private int pageCount   = 0;

    @Override
    public final void onPageSelected(int position) {
        // A position outside 0..dots.size()-1 leaves every dot gray.
        for(int i = 0; i < dots.size(); i++) {
            if(i == position) {
                dots.get(i).setBackgroundResource(R.drawable.banner_red_redcircle);
            }
            else {
                dots.get(i).setBackgroundResource(R.drawable.banner_gray_redcircle);
            }
        }
    }

    public final void setPageCount(int pageCount) {
        if(dots == null) {
            dots = new ArrayList<>();
        }
        else {
            // Rebuilding clears both the list and the child views, so old dots do not linger
            // beside the new ones.
            dots.clear();
            removeAllViews();
        }

        // All dots share one LayoutParams object; its size and margin are already in pixels from
        // the constructor.
        LayoutParams params = new LayoutParams(dotSize, dotSize);
        params.setMargins(dotMargin, dotMargin, dotMargin, dotMargin);

        for(int i = 0; i < pageCount; i++) {
            View dot = new View(context);
            dot.setBackgroundResource(R.drawable.banner_gray_redcircle);
            addView(dot, params);
            dots.add(dot);
        }

        if(dots.size() > 0) {
            dots.get(0).setBackgroundResource(R.drawable.banner_red_redcircle);
        }
    }

    public BannerPageIndicatorView(Context context) {
        this(context, null);
    }

    public BannerPageIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerPageIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        setGravity(Gravity.CENTER);
        setOrientation(LinearLayout.HORIZONTAL);
        // The field defaults are dp amounts, converted to pixels here in place, so they must not
        // be converted a second time.
        this.dotSize = DensityUtils.dpToPx(context, this.dotSize);
        this.dotMargin = DensityUtils.dpToPx(context, this.dotMargin);
    }
}
