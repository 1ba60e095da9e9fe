/*
 * Forwards a click on one moment's cell to the adapter's clickListener, passing the moment's
 * getId2 value. The listener is read at click time, and the click is dropped while none is set.
 */
package com.cydetro.chat.adapter;

import android.view.View;

import com.cydetro.chat.model.Moment;

final class MomentClickListener implements View.OnClickListener
{
    MomentClickListener(MomentFallsAdapter adapter, Moment item)
    {
        this.adapter = adapter;
        this.item = item;
    }
    final MomentFallsAdapter adapter;
    final Moment item;

    public final void onClick(View v)
    {
        if (this.adapter.clickListener != null) {
            this.adapter.clickListener.onMomentClick(item.getId2());
        }
    }
}
