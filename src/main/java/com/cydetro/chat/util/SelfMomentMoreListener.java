/*
 * Handles taps in the menu shown for the user's own moment: position 0 logs a share with source
 * code 1 and shares it, and position 1 asks for confirmation before deleting. The index and
 * adapter are carried through to DeleteMomentClickListener so that a successful delete can remove
 * the row from the list.
 */
package com.cydetro.chat.util;

import android.content.Context;
import android.widget.RelativeLayout;

import com.cydetro.chat.R;
import com.cydetro.chat.adapter.MomentAdapter;
import com.cydetro.chat.model.Moment;
import com.cydetro.chat.view.DialogBuilder;
import com.cydetro.chat.view.ItemSelectListener;
import com.bradavia.data.ParamMap;

final class SelfMomentMoreListener implements ItemSelectListener {
	final Context context;
	final Moment moment;
	final RelativeLayout layout;
	final ParamMap momentIndex;
	final MomentAdapter adapter;
	SelfMomentMoreListener(Context context, Moment moment, RelativeLayout layout, ParamMap momentIndex, MomentAdapter adapter) {
		this.context = context;
		this.moment = moment;
		this.layout = layout;
		this.momentIndex = momentIndex;
		this.adapter = adapter;
	}

	@Override
	public final void onItemSelected(int which) {
		switch (which) {
		case 0:
			MomentHelper.trackPublicSource(context,1);
			MomentHelper.shareMoment(context, moment);
			break;
		case 1:
			Context context = this.context;
			Moment moment = this.moment;
			RelativeLayout layout = this.layout;
			ParamMap momentIndex = this.momentIndex;
			MomentAdapter adapter = this.adapter;
			DialogBuilder builder = new DialogBuilder(context);
			// Only the positive button acts: it hands every field to DeleteMomentClickListener,
			// which sends the delete, while the negative button is given no listener.
			builder.setMessage(R.string.moment_tip_3);
			builder.setNegativeButton(R.string.public_btn_2, null);
			builder.setPositiveButton(R.string.login_tip_6, new DeleteMomentClickListener(context, layout, moment, momentIndex, adapter));
			builder.setCancelable(true);
			builder.buildDialog().show();
			break;
		}
	}

}
