/*
 * Shows one bitmap that the user drags with one finger or pinch-zooms with two, drawing it through
 * displayMatrix. Each gesture starts by copying displayMatrix into savedMatrix. Every move
 * rebuilds a candidate in tempMatrix from that copy and adopts it only when isOutOfBounds accepts
 * it. touchMode carries the gesture state between events, and every touch is consumed here, so
 * ScrollView's own touch handling is not called.
 */
package com.cydetro.chat.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ScrollView;

//缩放和滚动的view
public class ZoomScrollView extends ScrollView {

    /**
     * The image drawn through displayMatrix. While it is null nothing is drawn, and a drag or pinch
     * leaves the matrix as it is.
     */
    private Bitmap bitmap; // 要显示的图片
    public int touchMode = 0; // 记录当前的触摸模式：0 无，1 移动，2 缩放
    private Matrix displayMatrix = new Matrix(); // 用于对图片进行移动和缩放变化的矩阵
    private Matrix tempMatrix = new Matrix(); // 用于临时保存变换中的矩阵
    private Matrix savedMatrix = new Matrix(); // 用于临时保存一个矩阵,在这里记录移动前的矩阵


    /**
     * Refreshed from getWidth and getHeight on every bounds check.
     */
    private int viewWidth, viewHeight; // 当前View的宽高

    /**
     * Start point of a one-finger drag, in view coordinates.
     */
    private float startX = 0, startY = 0; // 按下时触点的横纵坐标

    private float startDistance = 1f; // 缩放开始时两指之间的距离
    /**
     * Fixed when the second finger lands, so the whole pinch scales about this point even if the
     * fingers move.
     */
    private PointF midPoint = new PointF(); // 记录缩放时两指的中点
    /**
     * Filled by isOutOfBounds with the mapped bitmap corners, in the order (0,0), (width,0),
     * (0,height), (width,height).
     */
    private float[] xCoords = new float[4]; // 记录移动或是缩放后的图片四个顶点的横坐标
    private float[] yCoords = new float[4]; // 记录移动或是缩放后的图片四个顶点的纵坐标
    private boolean outOfBounds = false; // 记录图片在矩阵变化后是否越过边界

    public ZoomScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ZoomScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 计算缩放开始时两指之间的距离
     */
    private static float getDistance(MotionEvent event) {
        // If reading the second pointer throws IllegalArgumentException, the error is logged and 0
        // is returned.
        float distance = 0;
        try {
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            distance = FloatMath.sqrt(x * x + y * y);
        } catch (IllegalArgumentException ex) {
            Log.v("TAG", ex.getLocalizedMessage());
        }
        return distance;
    }

    /**
     * 检测当前图片经过变换后的矩阵四个顶点的坐标是否越界
     */
    private boolean isOutOfBounds(Matrix matrix) {
        // With no image there is nothing to move, so any change counts as out of bounds.
        if (bitmap == null) {
            return true;
        }
        boolean flag = false;
        viewWidth = getWidth();
        viewHeight = getHeight();
        // 使用该矩阵对图片进行实际的变换,获得变换后四个点的坐标
        float[] values = new float[9];
        // Reads the matrix as the affine map x' = v0·x + v1·y + v2, y' = v3·x + v4·y + v5 and
        // applies it to the bitmap's corners.
        matrix.getValues(values);
        // 根据变换矩阵得到图片四个顶点的坐标
        xCoords[0] = values[0] * 0 + values[1] * 0 + values[2];
        yCoords[0] = values[3] * 0 + values[4] * 0 + values[5];
        xCoords[1] = values[0] * bitmap.getWidth() + values[1] * 0 + values[2];
        yCoords[1] = values[3] * bitmap.getWidth() + values[4] * 0 + values[5];
        xCoords[2] = values[0] * 0 + values[1] * bitmap.getHeight() + values[2];
        yCoords[2] = values[3] * 0 + values[4] * bitmap.getHeight() + values[5];
        xCoords[3] = values[0] * bitmap.getWidth() + values[1] * bitmap.getHeight() + values[2];
        yCoords[3] = values[3] * bitmap.getWidth() + values[4] * bitmap.getHeight() + values[5];

        // Rejects the transform when all four corners fall in the same outer third of the view
        // (left, right, top or bottom), meaning the image has been pushed mostly out of sight. In
        // a 900 px wide view, corners all left of x = 300 fail.
        if ((xCoords[0] < viewWidth / 3 && xCoords[1] < viewWidth / 3
                && xCoords[2] < viewWidth / 3 && xCoords[3] < viewWidth / 3)
                || (xCoords[0] > (viewWidth * 2 / 3)
                && xCoords[1] > (viewWidth * 2 / 3)
                && xCoords[2] > (viewWidth * 2 / 3) && xCoords[3] > (viewWidth * 2 / 3))
                || (yCoords[0] < viewHeight / 3 && yCoords[1] < viewHeight / 3
                && yCoords[2] < viewHeight / 3 && yCoords[3] < viewHeight / 3)
                || (yCoords[0] > (viewHeight * 2 / 3)
                && yCoords[1] > (viewHeight * 2 / 3)
                && yCoords[2] > (viewHeight * 2 / 3)
                && yCoords[3] > (viewHeight * 2 / 3))) {
            flag = true;
        } else {// 图像最小时宽度边长的1/3，最大时是宽度边长的3倍
            // The mapped length of the top edge, from corner 0 to corner 1, is tested. In a view
            // 900 wide, an edge of 250 or of 3000 fails. The thresholds use integer division.
            double minEdgeLength = Math.sqrt((xCoords[0] - xCoords[1])
                    * (xCoords[0] - xCoords[1]) + (yCoords[0] - yCoords[1])
                    * (yCoords[0] - yCoords[1]));
            if (minEdgeLength < viewWidth / 3 || minEdgeLength > (viewWidth * 3)) {
                flag = true;
            }
        }
        return flag;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (canvas == null) {
            canvas = new Canvas();
        }
        canvas.save();
        // Nothing is drawn until bitmap is set; the bitmap is drawn straight through
        // displayMatrix.
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, displayMatrix, null);
        }
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // ACTION_MASK strips the pointer index, so multi-touch actions match the cases below.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // 保存当前的矩阵到savedMatrix中
                savedMatrix.set(displayMatrix);
                // 保存按下时的位置坐标
                startX = event.getX();
                startY = event.getY();
                // Drag mode; a second finger landing later switches to pinch mode.
                touchMode = 1;
                break;
            case MotionEvent.ACTION_POINTER_1_DOWN:
                // 保存当前的矩阵到savedMatrix中
                savedMatrix.set(displayMatrix);
                // 保存开始缩放时线段的长度
                startDistance = getDistance(event);
                // Pinch mode; the start distance and the midpoint are both fixed now for the rest
                // of the pinch.
                touchMode = 2;
                // 以下代码用于计算缩放中点
                try {
                    float x = (event.getX(0) + event.getX(1));
                    float y = (event.getY(0) + event.getY(1));
                    midPoint.set(x / 2, y / 2);
                } catch (IllegalArgumentException ex) {
                    Log.v("TAG", ex.getLocalizedMessage());
                }
                break;
            case MotionEvent.ACTION_POINTER_1_UP:
            case MotionEvent.ACTION_UP:
                // Lifting any finger ends the gesture, so moving the remaining finger does nothing
                // until a new down event.
                touchMode = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == 1) { // 图片移动的逻辑
                    // 设置移动后图片的偏移量
                    tempMatrix.set(savedMatrix);
                    // Translation is measured from the gesture's start against savedMatrix, so
                    // each move replaces the previous one instead of adding to it. A rejected move
                    // leaves the image where the last accepted move put it.
                    tempMatrix.postTranslate(event.getX() - startX, event.getY()
                            - startY);
                    // 判断图片此次移动是否越过边界
                    outOfBounds = isOutOfBounds(tempMatrix);
                    // 检测结果为false时，对当前图片作移动变化并刷新图片
                    if (!outOfBounds) {
                        displayMatrix.set(tempMatrix);
                        invalidate();
                    }
                } else if (touchMode == 2) { // 图片放大或缩小的逻辑
                    // 设置按比例放大后图片的宽高
                    tempMatrix.set(savedMatrix);
                    // The scale is the current finger spacing over the starting spacing: fingers
                    // 200 px apart that spread to 300 give 1.5, applied about midPoint.
                    float scale = getDistance(event) / startDistance;
                    tempMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
                    // 判断图片此次缩放是否越过边界
                    outOfBounds = isOutOfBounds(tempMatrix);
                    // 检测结果为false时，对当前图片作缩放变化并刷新图片
                    if (!outOfBounds) {
                        displayMatrix.set(tempMatrix);
                        invalidate();
                    }
                }
                break;
        }
        // Always true, so every event of a gesture keeps arriving here.
        return true;
    }
}
