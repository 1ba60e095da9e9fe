/*
 * Turns touches on a sticker grid into callbacks. Each event is mapped to a cell position. A
 * short, small tap calls onItemSelected. Movement more than 500 ms after the press calls
 * onItemDeselected and stops the parent from intercepting. Any other release, and a cancel, calls
 * onRefresh. A hosting ChatGestureListenerActivity has its gestures switched on at the press and
 * off at up or cancel.
 */
package com.cydetro.chat.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

import chat.log.Logger;
import com.cydetro.chat.activity.ChatGestureListenerActivity;

public class TalentStickerGridView extends GridView {

    public float horizontalSpacing;
    public float verticalSpacing;
    public float cellWidth;
    public float cellHeight;
    public int rowCount;
    public int columnCount;
    public float itemScale;
    public Context context;
    public float touchDownX, touchDownY;
    public Long touchDownTime;
    public int touchedPosition;
    public StickerGridCallback selectListener;
    public boolean longPressed = false;
    /**
     * Every constructor casts the context to Activity, so this view must be built with an Activity
     * context or the cast throws ClassCastException.
     */
    private Activity activity;

    public TalentStickerGridView(Context context) {
        super(context);
        this.context = context;
        activity = (Activity) context;
        addLayoutListener();
    }

    public TalentStickerGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        activity = (Activity) context;
        addLayoutListener();
    }

    public TalentStickerGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        activity = (Activity) context;
        addLayoutListener();
    }

    private void addLayoutListener() {
        getViewTreeObserver().addOnGlobalLayoutListener(new StickerGridLayoutListener(this));
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {

        boolean result = false;
        //计算出现在手指点到了第几个item
        int touchedRowIndex = (int) Math.ceil(event.getY() / cellHeight);
        // Row and column come from rounding up, so the cells are counted from 1. With 100 px
        // cells, a touch at (250, 150) gives column 3 and row 2, so the position is (2 - 1) * 4 +
        // 3 = 7, and a touch inside the first cell gives 1.
        int touchedColumnIndex = (int) Math.ceil(event.getX() / cellWidth);
        // four items per row
        touchedPosition = (touchedRowIndex - 1) * 4 + touchedColumnIndex;

        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            Logger.error("ACTION", "ACTION_DOWN");
            touchDownX = event.getX();
            touchDownY = event.getY();
            // The press point and time are the reference for the long-press check on move and for
            // the tap check on up.
            touchDownTime = System.currentTimeMillis();
            if (activity instanceof ChatGestureListenerActivity) {
                ((ChatGestureListenerActivity) activity).setGestureEnabled(true);
            }
            result = true;
        } else if (action == MotionEvent.ACTION_MOVE) {

            Logger.error("ACTION", "ACTION_MOVE");

            // Every move event after the 500 ms mark calls onItemDeselected again, with that
            // event's position, so one press can fire it many times.
            if (Long.valueOf(System.currentTimeMillis()) - touchDownTime > 500) {
                longPressed = true;
                getParent().requestDisallowInterceptTouchEvent(true);
                selectListener.onItemDeselected(touchedPosition);
            } else {
                getParent().requestDisallowInterceptTouchEvent(false);
            }

            result = true;
        } else if (action == MotionEvent.ACTION_UP) {

            Logger.error("ACTION", "ACTION_UP");

            float currentX = event.getX();
            float currentY = event.getY();
            Long currentTime = System.currentTimeMillis();

            // A tap needs less than 6 px of drift on each axis and less than 200 ms, so a long
            // press always ends in onRefresh.
            if (Math.abs(currentX - touchDownX) < 6 && Math.abs(currentY - touchDownY) < 6 && currentTime - touchDownTime < 200) {
                selectListener.onItemSelected(touchedPosition);
                Logger.error("ACTION", "CLICK");
            } else {
                Logger.error("ACTION", "TOUCH_UP");
                selectListener.onRefresh();
            }

            if (activity instanceof ChatGestureListenerActivity) {
                Logger.error("ACTION", "GESTURE_UP");
                ((ChatGestureListenerActivity) activity).setGestureEnabled(false);
            }

            result = true;
        } else if (action == MotionEvent.ACTION_CANCEL) {
            // Cancel leaves result false, as do actions this method does not handle.
            selectListener.onRefresh();
            if (activity instanceof ChatGestureListenerActivity) {
                ((ChatGestureListenerActivity) activity).setGestureEnabled(false);
            }
        }

        return result;
    }
}
