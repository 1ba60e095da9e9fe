/*
 * Reports a tap on a comment row to the adapter's CommentActionListener, passing the CommentItem
 * bound when the listener was made.
 */
package com.cydetro.chat.adapter;

import android.view.View;

import com.cydetro.chat.model.CommentItem;

final class CommentItemClickListener implements View.OnClickListener {

    final CommentItem comment;
    final CommentListAdapter owner;

    CommentItemClickListener(CommentListAdapter parent, CommentItem select) {
        this.owner = parent;
        this.comment = select;
    }
    
    @Override
    public final void onClick(View v) {
        this.owner.listener.onCommentSelected(comment);
    }
}
