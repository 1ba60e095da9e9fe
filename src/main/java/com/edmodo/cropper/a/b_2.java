package com.edmodo.cropper.a;

import android.util.Pair;

import com.edmodo.cropper.cropwindow.CropOverlayView;
import com.edmodo.cropper.cropwindow.handle.Handle;

/**
 * 图库裁剪拖动方式
 */
public final class b_2 {

    /**
     * 计算触点到所选拖动点的偏移
     *
     * @param handle 当前拖动点
     * @param x      触点X
     * @param y      触点Y
     * @param left   左
     * @param top    上
     * @param right  右
     * @param bottom 下
     */
    public static Pair<Float, Float> a(final Handle handle, final float x, final float y, final float left, final float top,
                                       final float right, final float bottom) {
        // A null handle gives null rather than a pair, so callers must check before unboxing.
        if (handle == null)
            return null;
        else {
            // An axis the handle does not move keeps offset 0. For example, LEFT sets only X.
            float X = 0f, Y = 0f;
            switch (handle) {
                case TOP_LEFT:
                    // The offset is the handle position minus the touch point, so touch + offset
                    // lands back on the handle. For example, left=100 and x=104 give X=-4.
                    X = left - x;
                    Y = top - y;
                    break;
                case TOP_RIGHT:
                    X = right - x;
                    Y = top - y;
                    break;
                case BOTTOM_LEFT:
                    X = left - x;
                    Y = bottom - y;
                    break;
                case BOTTOM_RIGHT:
                    X = right - x;
                    Y = bottom - y;
                    break;
                case LEFT:
                    X = left - x;
                    break;
                case TOP:
                    Y = top - y;
                    break;
                case RIGHT:
                    X = right - x;
                    break;
                case BOTTOM:
                    Y = bottom - y;
                    break;
                case CENTER:
                    // CENTER measures from the rectangle's midpoint. For example, left=0,
                    // right=200 and x=90 give X=10.
                    X = (right + left) / 2 - x;
                    Y = (top + bottom) / 2 - y;
                    break;
                default:
                    break;
            }
            return new Pair<>(X, Y);
        }
    }

    /**
     * 获取改变的拖动大小形式
     *
     * @param x           原始X
     * @param y           原始Y
     * @param left        左
     * @param top         上
     * @param right       右
     * @param bottom      下
     * @param targetRadius 缩放辅助线大小
     */
    public static Handle a(final float x, final float y, final float left, final float top, final float right,
                        final float bottom, final float targetRadius) {
        // Corners are tried first as squares of side 2*targetRadius, so a touch near a corner
        // never resolves to the adjoining edge.
        final Handle result;

        // Note: Order of conditionals is important since it doubles as
        // precedence if certain handles get close to each other.
        if (a(x, y, left, top, targetRadius)) {
            // Top-left corner: resize both horizontally and vertically.
            result = Handle.TOP_LEFT;
        } else if (a(x, y, right, top, targetRadius)) {
            // Top-right corner: resize both horizontally and vertically.
            result = Handle.TOP_RIGHT;
        } else if (a(x, y, left, bottom, targetRadius)) {
            // Bottom left corner: resize both horizontally and vertically.
            result = Handle.BOTTOM_LEFT;
        } else if (a(x, y, right, bottom, targetRadius)) {
            // Bottom right corner: resize both horizontally and vertically.
            result = Handle.BOTTOM_RIGHT;
        } else if (c(x, y, left, top, right, bottom) && a()) {
            // Center - means moving the crop window.
            result = Handle.CENTER;
        } else if (a(x, y, left, right, top, targetRadius)) {
            // Check top
            result = Handle.TOP;
        } else if (a(x, y, left, right, bottom, targetRadius)) {
            // Check bottom
            result = Handle.BOTTOM;
        } else if (b(x, y, left, top, bottom, targetRadius)) {
            // Check left
            result = Handle.LEFT;
        } else if (b(x, y, right, top, bottom, targetRadius)) {
            // Check right
            result = Handle.RIGHT;
        } else if (c(x, y, left, top, right, bottom)
                && !a()) {
            // Center - means moving the crop window.
            result = Handle.CENTER;
        } else {
            // Doesn't fall within the crop window touch area.
            result = null;
        }

        return result;
    }

    /**
     * 中心区域是否优先于边缘判断
     */
    private static boolean a() {
        // When this is true, an interior touch becomes CENTER before any edge is tested. When
        // false, edges win and CENTER is only the last match.
        return !CropOverlayView.showGuidelines();
    }

    /**
     * Determines if the specified coordinate is within the target radius
     * of a handle.
     *
     */
    private static boolean a(final float x, final float y, float targetX, float targetY, float targetRadius) {
        // The hit area is a square, not a circle. With radius 20, a touch offset (15,15) counts
        // although its distance is about 21.2.
        return Math.abs(x - targetX) <= targetRadius && Math.abs(y - targetY) <= targetRadius;

    }

    /**
     * A horizontal edge can only be pressed if it is pressable along the entire
     * width, and is within the target radius.
     *
     */
    private static boolean a(final float x, final float y, final float left, final float right,
                             final float edgeY, final float targetRadius) {
        // The x bounds are strict, so a touch with x equal to left or right is left to the corner
        // tests.
        return x > left && x < right && Math.abs(y - edgeY) <= targetRadius;
    }

    /**
     * A vertical edge can only be pressed if it is pressable along the entire
     * height, and is within the target radius.
     *
     */
    private static boolean b(final float x, final float y, final float edgeX, final float top,
                             final float bottom, final float targetRadius) {
        // The y bounds are strict, so a touch with y equal to top or bottom is left to the corner
        // tests.
        return Math.abs(x - edgeX) <= targetRadius && y > top && y < bottom;
    }

    /**
     * @return true if the specified x and y are within the bounds of the
     * specified region
     */
    private static boolean c(final float x, final float y, final float left, final float top, final float right, final float bottom) {
        // All bounds are strict, so a point exactly on the border is not inside.
        return x > left && x < right && y > top && y < bottom;
    }

}
