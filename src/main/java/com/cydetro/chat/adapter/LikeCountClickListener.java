package com.cydetro.chat.adapter;

import android.view.View;

/**
 * Forwards the wrapped LikeClickListener's moment id to onImageClicked when the adapter has a
 * listener. LikeClickListener attaches it to the like row after a like.
 */
final class LikeCountClickListener implements View.OnClickListener {

    final LikeClickListener holder;

    LikeCountClickListener(LikeClickListener likeListener) {
        holder = likeListener;
    }

    @Override
    public final void onClick(View view) {
        if (holder.parent.listener != null) {
            holder.parent.listener.onImageClicked(holder.momentId);
        }
    }
}
