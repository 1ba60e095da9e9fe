/*
 * Touch listener for MomentVideoRecordFragment that returns true for every event, so each touch on
 * the view it is attached to stops there.
 */
package com.cydetro.chat.activity.maintabs;

import android.view.MotionEvent;
import android.view.View;

final class ConsumeTouchListener implements View.OnTouchListener
{
    final MomentVideoRecordFragment owner;

    ConsumeTouchListener(final MomentVideoRecordFragment owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(final View view, final MotionEvent event) {
        return true;
    }
}
