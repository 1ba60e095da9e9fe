/*
 * Reaches the adapter and moment id through the LikeClickListener it wraps. It forwards the id to
 * onImageClicked when a listener is set.
 */
package com.cydetro.chat.adapter;

import android.view.View;

final class CommentCountClickListener implements View.OnClickListener {

    final LikeClickListener holder;

    CommentCountClickListener(LikeClickListener likeListener) {
        holder = likeListener;
    }

    @Override
    public final void onClick(View view) {
        if (holder.parent.listener != null) {
            holder.parent.listener.onImageClicked(holder.momentId);
        }
    }
}
