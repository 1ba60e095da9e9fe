/*
 * Reports a tap on a comment's avatar to the adapter's CommentActionListener.
 */
package com.cydetro.chat.adapter;

import android.view.View;

import com.cydetro.chat.model.User;
import com.cydetro.chat.model.UserProfile;

final class CommentAvatarClickListener implements View.OnClickListener {

    final User             comment;

    final CommentListAdapter owner;

    final UserProfile      reply;

    CommentAvatarClickListener(CommentListAdapter parent, UserProfile profile,
            User user) {
        this.owner = parent;
        this.reply = profile;
        this.comment = user;
    }

    @Override
    public final void onClick(View v) {
        // Sends the fetched profile when there is one, else the comment's plain User; the listener
        // is read at tap time, so the latest setListener call wins.
        this.owner.listener.onNoteSelected(reply == null ? comment : reply);
    }

}
