/*
 * Selection handler for a comment's options list. Only index 0 acts: it opens a cancelable
 * confirmation dialog. The positive button runs CommentDeleteClickListener to delete the comment,
 * and the negative button is given no listener.
 */
package com.cydetro.chat.activity;

import com.cydetro.chat.R;
import com.cydetro.chat.model.CommentItem;
import com.cydetro.chat.view.DialogBuilder;
import com.cydetro.chat.view.ItemSelectListener;

final class CommentOptionsListener implements ItemSelectListener {

	final CommentActivity activity;
	final CommentItem comment;

	CommentOptionsListener(CommentActivity activity, CommentItem comment) {
		this.activity = activity;
		this.comment = comment;
	}

	@Override
	public final void onItemSelected(int index) {
		switch (index) {
		case 0:
			new DialogBuilder(activity)
					.setMessage(R.string.moment_tip_6)
					.setNegativeButton(R.string.public_btn_2, null)
					.setPositiveButton(R.string.login_tip_6,
							new CommentDeleteClickListener(this))
					.setCancelable(true).buildDialog().show();
			break;
		}
	}
}
