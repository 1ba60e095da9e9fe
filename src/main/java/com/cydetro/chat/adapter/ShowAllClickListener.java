package com.cydetro.chat.adapter;

import android.view.View;

import com.cydetro.chat.R;

final class ShowAllClickListener implements View.OnClickListener {

    final MomentAdapter parent;
    final MomentViewHolder2 holder;
    final String momentId;

    ShowAllClickListener(MomentAdapter adapter, MomentViewHolder2 viewHolder, String s) {
        parent = adapter;
        holder = viewHolder;
        momentId = s;
    }

    @Override
    public final void onClick(View view) {
        if (parent.listener != null) {
            final Boolean expanded = (Boolean) holder.showAllText.getTag(R.id.moment_util_show_all_tag_key);
            // A true tag (set by the show-all label's span) only resets the tag to false and
            // returns. A missing or false tag opens the comments without the keyboard.
            if (expanded != null && expanded) {
                holder.showAllText.setTag(R.id.moment_util_show_all_tag_key, false);
                return;
            }
            parent.listener.onExpandChanged(momentId, false);
        }
    }
}
