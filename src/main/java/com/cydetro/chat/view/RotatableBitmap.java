/*
 * Pairs a bitmap with a rotation in degrees and derives a rotated size and a drawing Matrix.
 * isRotatedSideways decides which bitmap dimension each size getter returns, and getRotationMatrix
 * uses those getters to place the rotated image at the origin.
 */
package com.cydetro.chat.view;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public final class RotatableBitmap
{
    private Bitmap bitmap;
    private int    rotation;

    public RotatableBitmap(Bitmap bitmap1)
    {
        bitmap = bitmap1;
        rotation = 0;
    }

    /**
     * True for odd multiples of 90, such as 90, 270 or -90 (270 / 90 = 3 and 3 % 2 = 1). Integer
     * division truncates, so 135 counts as sideways and 45 does not.
     */
    private boolean isRotatedSideways()
    {
        boolean flag;
        if(rotation / 90 % 2 != 0)
            flag = true;
        else
            flag = false;
        return flag;
    }

    public final int getRotation()
    {
        return rotation;
    }

    public final void setRotation(int i)
    {
        rotation = i;
    }

    public final void setBitmap(Bitmap bitmap1)
    {
        bitmap = bitmap1;
    }

    public final Bitmap getBitmap()
    {
        return bitmap;
    }

    public final Matrix getRotationMatrix()
    {
        Matrix matrix = new Matrix();
        // A zero rotation returns the identity matrix without reading the bitmap.
        if(rotation != 0)
        {
            matrix.preTranslate(-(bitmap.getWidth() / 2), -(bitmap.getHeight() / 2));
            matrix.postRotate(rotation);
            // For example, a 200x100 bitmap at 90 degrees is centred by (-100, -50) and rotated,
            // then shifted by (getRotatedHeight()/2, getRotatedWidth()/2) = (50, 100). The rotated
            // 100x200 image then spans x 0..100 and y 0..200.
            matrix.postTranslate(getRotatedHeight() / 2, getRotatedWidth() / 2);
        }
        return matrix;
    }

    public final int getRotatedWidth()
    {
        int i;
        if(isRotatedSideways())
            i = bitmap.getWidth();
        else
            i = bitmap.getHeight();
        return i;
    }

    public final int getRotatedHeight()
    {
        int i;
        if(isRotatedSideways())
            i = bitmap.getHeight();
        else
            i = bitmap.getWidth();
        return i;
    }
}
