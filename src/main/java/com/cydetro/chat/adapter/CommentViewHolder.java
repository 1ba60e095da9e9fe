/*
 * Caches the five views of one comment row, found once when CommentListAdapter inflates the row
 * and kept in the row's tag for reuse.
 */
package com.cydetro.chat.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydetro.chat.view.photoview.TalentRoundImageView;

final class CommentViewHolder {

    final CommentListAdapter owner;

    CommentViewHolder(CommentListAdapter adapter) {
        this.owner = adapter;
    }

    TalentRoundImageView avatar;
    TextView             nameText;
    TextView             contentText;
    TextView             timeText;
    RelativeLayout       rootLayout;
}
