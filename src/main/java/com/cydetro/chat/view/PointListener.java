/*
 * Single-method callback that receives a pair of float coordinates.
 */
package com.cydetro.chat.view;

public interface PointListener
{
    void onPointChanged(float x, float y);
}
