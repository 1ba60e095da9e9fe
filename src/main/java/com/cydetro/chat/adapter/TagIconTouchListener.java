/*
 * Touch handler for strip icons that consumes nothing. onTouch returns false, so the icon's normal
 * touch and click handling still run.
 */
package com.cydetro.chat.adapter;

import android.view.MotionEvent;
import android.view.View;

final class TagIconTouchListener implements View.OnTouchListener {

    final TagIconAdapter adapter;

    TagIconTouchListener(final TagIconAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
