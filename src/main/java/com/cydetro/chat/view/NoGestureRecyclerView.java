package com.cydetro.chat.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * Horizontal strip of icons inside a list row. It tells dualActionCallback when the user starts
 * dragging it (onOpen) and when it comes to rest back at its start (onClose).
 */
public class NoGestureRecyclerView extends RecyclerView {

    private DualActionCallback dualActionCallback;

    public NoGestureRecyclerView(Context context) {
        super(context);
    }

    public NoGestureRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setDualActionCallback(DualActionCallback callback) {
        this.dualActionCallback = callback;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (dualActionCallback == null) {
            return;
        }
        if (state == SCROLL_STATE_DRAGGING) {
            dualActionCallback.onOpen();
        } else if (state == SCROLL_STATE_IDLE && computeHorizontalScrollOffset() == 0) {
            dualActionCallback.onClose();
        }
    }
}
