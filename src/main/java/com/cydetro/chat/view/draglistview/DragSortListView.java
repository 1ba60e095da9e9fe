package com.cydetro.chat.view.draglistview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.cydetro.chat.R;

/**
 * List whose rows can be dragged to a new place by their drag handle (a view with id
 * drag_handle in the row). While dragging, a picture of the row follows the finger and the row
 * itself is hidden; on release the listener gets the row's old and new adapter positions.
 */
public class DragSortListView extends ListView {

    private SortChangeListener sortChangeListener;
    /** List position of the dragged row, or -1 when nothing is dragged. */
    private int dragPosition = -1;
    private View draggedRow;
    private Bitmap floatBitmap;
    private int floatTop;
    /** Finger y minus the row's top, at the start of the drag. */
    private int touchOffset;
    private final Paint floatPaint = new Paint();

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        floatPaint.setAlpha(200);
    }

    public final void setSortChangeListener(SortChangeListener listener) {
        this.sortChangeListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN && startDrag((int) ev.getX(), (int) ev.getY())) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragPosition < 0) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                floatTop = (int) ev.getY() - touchOffset;
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                drop((int) ev.getY());
                break;
            case MotionEvent.ACTION_CANCEL:
                stopDrag();
                break;
        }
        return true;
    }

    /** Starts a drag when (x, y) is on the drag handle of a data row. */
    private boolean startDrag(int x, int y) {
        int position = pointToPosition(x, y);
        if (position == INVALID_POSITION || !isDataRow(position)) {
            return false;
        }
        View row = getChildAt(position - getFirstVisiblePosition());
        View handle = row.findViewById(R.id.drag_handle);
        if (handle == null) {
            return false;
        }
        Rect hit = new Rect();
        handle.getDrawingRect(hit);
        offsetDescendantRectToMyCoords(handle, hit);
        if (!hit.contains(x, y)) {
            return false;
        }
        dragPosition = position;
        draggedRow = row;
        touchOffset = y - row.getTop();
        floatTop = row.getTop();
        if (row.getWidth() > 0 && row.getHeight() > 0) {
            floatBitmap = Bitmap.createBitmap(row.getWidth(), row.getHeight(), Bitmap.Config.ARGB_8888);
            row.draw(new Canvas(floatBitmap));
        }
        row.setVisibility(View.INVISIBLE);
        return true;
    }

    /** Ends the drag at y and reports the move (nothing when dropped outside the data rows). */
    private void drop(int y) {
        int from = dragPosition;
        int to = pointToPosition(getWidth() / 2, y);
        if (to == INVALID_POSITION) {
            // Above the first row or below the last: the nearest end.
            to = y < 0 || (getChildCount() > 0 && y < getChildAt(0).getTop())
                    ? getFirstVisiblePosition() : getLastVisiblePosition();
        }
        int headers = getHeaderViewsCount();
        to = Math.max(headers, Math.min(to, getCount() - getFooterViewsCount() - 1));
        stopDrag();
        if (sortChangeListener != null) {
            sortChangeListener.onDrop(from - headers, to - headers);
        }
    }

    private void stopDrag() {
        if (draggedRow != null) {
            draggedRow.setVisibility(View.VISIBLE);
        }
        draggedRow = null;
        dragPosition = -1;
        floatBitmap = null;
        invalidate();
    }

    private boolean isDataRow(int position) {
        return position >= getHeaderViewsCount() && position < getCount() - getFooterViewsCount();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (floatBitmap != null) {
            canvas.drawBitmap(floatBitmap, 0, floatTop, floatPaint);
        }
    }
}
