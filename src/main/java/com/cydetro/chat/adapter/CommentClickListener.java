/*
 * Forwards a tap on a moment row's comment area to the owning MomentAdapter2's listener with the
 * row's item; taps are ignored while no listener is set.
 */
package com.cydetro.chat.adapter;

import android.view.View;

import com.cydetro.chat.model.StickerList;

final class CommentClickListener implements View.OnClickListener
{
    final MomentAdapter2 adapter;
    final StickerList item;

    CommentClickListener(MomentAdapter2 adapter, StickerList item)
    {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view)
    {
        if (adapter.listener != null)
        {
            adapter.listener.onCommentClick(item);
        }
    }
}
