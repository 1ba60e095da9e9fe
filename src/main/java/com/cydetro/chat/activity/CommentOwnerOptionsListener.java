/*
 * Options handler for a comment. Index 0 starts a reply to the stored user. Index 1 asks for
 * confirmation and then deletes through CommentDeleteOtherClickListener. Any other index does
 * nothing.
 */
package com.cydetro.chat.activity;

import com.cydetro.chat.R;
import com.cydetro.chat.model.CommentItem;
import com.cydetro.chat.model.User;
import com.cydetro.chat.view.DialogBuilder;
import com.cydetro.chat.view.ItemSelectListener;

final class CommentOwnerOptionsListener implements ItemSelectListener {

	final CommentActivity activity;
	final User ownComment;
	final CommentItem comment;

	CommentOwnerOptionsListener(CommentActivity activity, User ownComment,
			CommentItem comment) {
		this.activity = activity;
		this.ownComment = ownComment;
		this.comment = comment;
	}

	@Override
	public final void onItemSelected(int index) {
		switch (index) {

		case 0:
			// The reply target is the User passed in at construction, held apart from the comment
			// object.
			activity.replyTo(ownComment);
			break;
		case 1:
			new DialogBuilder(activity)
					.setMessage(R.string.moment_tip_6)
					.setNegativeButton(R.string.public_btn_2, null)
					.setPositiveButton(R.string.login_tip_6,
							new CommentDeleteOtherClickListener(this))
					.setCancelable(true).buildDialog().show();
			break;
		}
	}
}
