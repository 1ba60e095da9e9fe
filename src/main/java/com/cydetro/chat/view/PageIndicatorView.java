/*
 * Shows a centered horizontal row of dots, one per page, with one dot marked as current.
 * setPageCount must run before setCurrentPage, because it creates the list that setCurrentPage
 * walks. Each call to setPageCount rebuilds the row from scratch and highlights the first dot.
 */
package com.cydetro.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.cydetro.chat.R;
import com.cydetro.chat.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class PageIndicatorView extends LinearLayout {

    private Context context = null;

    // 圆点大小
    private int dotSize = 6;

    // 圆点间距
    private int dotMargin = 12;

    /**
     * Holds the dot views in the order they were added, so a list index matches a page index; it
     * is null until the first setPageCount.
     */
    private List dots = null;

    public PageIndicatorView(Context context) {
        this(context, null);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageIndicatorView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);

        this.context = context;

        // 居中对齐
        this.setGravity(Gravity.CENTER);

        // 水平线性布局
        this.setOrientation(LinearLayout.HORIZONTAL);

        // Dot size and spacing are declared in dp and converted to pixels once here, so all later
        // code works in pixels.
        this.dotSize = DensityUtils.dpToPx(context, dotSize);
        this.dotMargin = DensityUtils.dpToPx(context, dotMargin);

    }

    public final void setPageCount(int count) {

        // A repeated call clears both the list and the child views, so old dots never stay next to
        // the new ones.
        if (null == dots) {
            dots = new ArrayList();
        } else {
            dots.clear();
            this.removeAllViews();
        }

        // One LayoutParams instance is shared by every dot, giving each dot the same margin on all
        // four sides.
        LayoutParams lp = new LayoutParams(dotSize, dotSize);
        lp.setMargins(dotMargin, dotMargin, dotMargin,
                dotMargin);

        for (int i = 0; i < count; i++) {
            View dot = new View(context);
            dot.setBackgroundResource(R.drawable.img_page_n);// 未选中样式
            this.addView(dot, lp);
            dots.add(dot);
        }

        // With a count of zero or less, no dots exist and nothing is highlighted.
        if (dots.size() > 0) {
            View current = (View) dots.get(0);
            current.setBackgroundResource(R.drawable.img_page_p);// 选中样式
        }

    }

    /**
     * An index outside 0 to size-1 leaves every dot unselected.
     */
    public final void setCurrentPage(int index) {
        for (int i = 0; i < dots.size(); i++) {
            if (i == index) {
                ((View) dots.get(i))
                        .setBackgroundResource(R.drawable.img_page_p);
            } else {
                ((View) dots.get(i))
                        .setBackgroundResource(R.drawable.img_page_n);
            }
        }
    }

}
