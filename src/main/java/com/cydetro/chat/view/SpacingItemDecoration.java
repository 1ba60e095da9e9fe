/*
 * Item decoration for a RecyclerView. It converts a set of spacing values from dp to pixels and
 * logs the layout position of each laid-out item through Logger.error.
 */
package com.cydetro.chat.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import chat.log.Logger;
import com.cydetro.chat.util.AppUtils;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int centerSpacing;
    private int bottomSpacing;
    private int rightSpacing;
    private int leftSpacing;
    private int spacing;
    private int topSpacing;

    public SpacingItemDecoration() {
        super();
    }

    // Leaves the offsets as the superclass sets them and only logs the layout params.
    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(rect, view, parent, state);
        parent.getLayoutManager();
        // The cast requires items laid out by a StaggeredGridLayoutManager; other layout params
        // throw ClassCastException.
        int position = ((StaggeredGridLayoutManager.LayoutParams)view.getLayoutParams()).getViewLayoutPosition();
        Logger.error("LayoutParams", Integer.toString(position));
        parent.getAdapter().getItemCount();
    }

    @Override
    public final void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }

    /**
     * Converts dp amounts to pixels with AppUtils.dpToPx for this context: spacing is 10 dp, and
     * each side and the center are 5 dp.
     */
    public final void initSpacing(Context context) {
        this.spacing = AppUtils.dpToPx(context, 10);
        this.leftSpacing = AppUtils.dpToPx(context, 5);
        this.topSpacing = AppUtils.dpToPx(context, 5);
        this.rightSpacing = AppUtils.dpToPx(context, 5);
        this.bottomSpacing = AppUtils.dpToPx(context, 5);
        this.centerSpacing = AppUtils.dpToPx(context, 5);
    }
}
