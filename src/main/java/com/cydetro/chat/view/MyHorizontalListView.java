/*
 * Shows the adapter's items side by side in one scrollable row, with each layout pass doing the
 * work. Gestures and flings only set nextScrollX or start the scroller; onLayout turns the gap
 * between currentX and nextScrollX into a shift dx. It then drops children that the shift pushes
 * out of sight, adds adapter views on either side, and places the children from displayOffset.
 * Dropped views wait in removedViewQueue and are passed to the adapter as convertView. Data
 * changes only raise a flag, and the next layout rebuilds the row. The synchronized methods guard
 * the scroll state, which both the gesture side and layout use.
 */
package com.cydetro.chat.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.Queue;

/**
 * A list that lays its adapter's views out in one row and scrolls and flings sideways. Only the
 * views in sight are kept; views scrolled out are handed back to the adapter for reuse.
 */
public class MyHorizontalListView extends AdapterView<ListAdapter> {

    ListAdapter adapter;
    /** Adapter position just left of the first child (-1 at the start). */
    int leftViewIndex = -1;
    /**
     * Adapter position of the next view to add on the right, one past the last child.
     */
    private int rightViewIndex = 0;
    /**
     * Scroll value that the children were placed for in the last layout.
     */
    private int currentX;
    /** Where the next layout scrolls to; gestures move it. */
    int nextScrollX;
    /**
     * Largest allowed scroll. It stays at Integer.MAX_VALUE until the last adapter item has been
     * added and measured.
     */
    private int maxX = Integer.MAX_VALUE;
    /**
     * Left edge of the first child before the pending shift; removing a left child moves it past
     * that child's width.
     */
    private int displayOffset = 0;
    private Scroller scroller;
    GestureDetector gestureDetector;
    DataSetObserver dataObserver = new MyAdapterObserver(this);
    /**
     * Views taken out of the row, handed back to the adapter as convertView.
     */
    private final Queue<View> removedViewQueue = new LinkedList<View>();
    OnItemSelectedListener onItemSelectedListener;
    OnItemClickListener onItemClickListener;
    OnItemLongClickListener onItemLongClickListener;
    private boolean dataChanged = false;

    public MyHorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
        gestureDetector = new GestureDetector(context, new HorizontalListViewGestureListener(this));
    }

    private synchronized void initView() {
        leftViewIndex = -1;
        rightViewIndex = 0;
        displayOffset = 0;
        currentX = 0;
        nextScrollX = 0;
        maxX = Integer.MAX_VALUE;
        scroller = new Scroller(getContext());
    }

    @Override
    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    /** The adapter's data changed: the next layout rebuilds the row at the same scroll. */
    final synchronized void onDataChanged() {
        dataChanged = true;
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        reset();
    }

    final synchronized void reset() {
        initView();
        removeAllViewsInLayout();
        requestLayout();
    }

    @Override
    public void setSelection(int position) {
    }

    private void addAndMeasureChild(View child, int viewPos) {
        LayoutParams params = child.getLayoutParams();
        if (params == null) {
            params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
        addViewInLayout(child, viewPos, params, true);
        // AT_MOST lets each child pick its own width up to the view's size; positionItems reads
        // these measured sizes.
        child.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
    }

    @Override
    protected synchronized void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null) {
            return;
        }
        if (dataChanged) {
            // The children are rebuilt from position 0 at scroll 0, then shifted by the whole old
            // scroll so the row stays where it was.
            int oldCurrentX = currentX;
            initView();
            removeAllViewsInLayout();
            nextScrollX = oldCurrentX;
            dataChanged = false;
        }
        if (scroller.computeScrollOffset()) {
            nextScrollX = scroller.getCurrX();
        }
        // Both ends also stop any fling, so the scroller does not keep pushing against a bound.
        if (nextScrollX <= 0) {
            nextScrollX = 0;
            scroller.forceFinished(true);
        }
        if (nextScrollX >= maxX) {
            nextScrollX = maxX;
            scroller.forceFinished(true);
        }
        // A positive dx moves the content right, that is, back toward the start.
        int dx = currentX - nextScrollX;
        removeNonVisibleItems(dx);
        fillList(dx);
        positionItems(dx);
        currentX = nextScrollX;
        // Still flinging, or past the end found in this pass (fewer items now): lay out again.
        if (!scroller.isFinished() || currentX > maxX) {
            post(new MyLayoutRunnable(this));
        }
    }

    private void fillList(int dx) {
        int edge = 0;
        View child = getChildAt(getChildCount() - 1);
        if (child != null) {
            edge = child.getRight();
        }
        fillListRight(edge, dx);
        edge = 0;
        child = getChildAt(0);
        if (child != null) {
            edge = child.getLeft();
        }
        fillListLeft(edge, dx);
    }

    private void fillListRight(int rightEdge, int dx) {
        // Adds views until the right edge, after the shift, reaches the view's width or the
        // adapter runs out.
        while (rightEdge + dx < getWidth() && rightViewIndex < adapter.getCount()) {
            View child = adapter.getView(rightViewIndex, removedViewQueue.poll(), this);
            addAndMeasureChild(child, -1);
            rightEdge += child.getMeasuredWidth();
            if (rightViewIndex == adapter.getCount() - 1) {
                // currentX + rightEdge is the content width up to here. For example, with width
                // 480, three items of 200 and currentX 0, maxX = 0 + 600 - 480 = 120.
                maxX = currentX + rightEdge - getWidth();
            }
            if (maxX < 0) {
                maxX = 0;
            }
            rightViewIndex++;
        }
    }

    private void fillListLeft(int leftEdge, int dx) {
        // leftViewIndex falls below 0 once position 0 has been added, which ends the loop.
        while (leftEdge + dx > 0 && leftViewIndex >= 0) {
            View child = adapter.getView(leftViewIndex, removedViewQueue.poll(), this);
            addAndMeasureChild(child, 0);
            leftEdge -= child.getMeasuredWidth();
            leftViewIndex--;
            displayOffset -= child.getMeasuredWidth();
        }
    }

    private void removeNonVisibleItems(int dx) {
        View child = getChildAt(0);
        // A child whose right edge would sit at or left of 0 after the shift is out of sight.
        while (child != null && child.getRight() + dx <= 0) {
            displayOffset += child.getMeasuredWidth();
            removedViewQueue.offer(child);
            removeViewInLayout(child);
            leftViewIndex++;
            child = getChildAt(0);
        }
        child = getChildAt(getChildCount() - 1);
        while (child != null && child.getLeft() + dx >= getWidth()) {
            removedViewQueue.offer(child);
            removeViewInLayout(child);
            rightViewIndex--;
            child = getChildAt(getChildCount() - 1);
        }
    }

    private void positionItems(int dx) {
        if (getChildCount() > 0) {
            // The shift is folded into the offset here, so the first child starts at the new
            // position.
            displayOffset += dx;
            int left = displayOffset;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                int childWidth = child.getMeasuredWidth();
                child.layout(left, 0, left + childWidth, child.getMeasuredHeight());
                left += childWidth + child.getPaddingRight();
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Children get the event first and the gesture detector still sees every event, so rows
        // can take taps while the row itself scrolls.
        boolean handled = super.dispatchTouchEvent(ev);
        handled |= gestureDetector.onTouchEvent(ev);
        return handled;
    }

    final boolean handleFling(float velocityX) {
        synchronized (this) {
            // The velocity is negated because a leftward swipe raises the scroll; the fling is
            // held between 0 and maxX.
            scroller.fling(nextScrollX, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
        }
        requestLayout();
        return true;
    }

    final boolean handleDown() {
        // A touch stops a running fling at once. Returning true keeps GestureDetector delivering
        // the rest of the gesture.
        scroller.forceFinished(true);
        return true;
    }
}
