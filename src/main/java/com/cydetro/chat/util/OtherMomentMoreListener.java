/*
 * Handles taps in the menu shown for another user's moment: position 0 logs a share with source
 * code 2 and shares the moment, and position 1 opens a second dialog of report reasons whose
 * choice ReportTypeListener turns into a report command. Other positions are ignored.
 */
package com.cydetro.chat.util;

import android.content.Context;
import android.widget.RelativeLayout;

import com.cydetro.chat.R;
import com.cydetro.chat.model.Moment;
import com.cydetro.chat.view.DialogBuilder;
import com.cydetro.chat.view.ItemSelectListener;

final class OtherMomentMoreListener implements ItemSelectListener {
	final Context context;
	final Moment moment;
	final RelativeLayout layout;
	OtherMomentMoreListener(Context context, Moment moment,
			RelativeLayout layout) {
		this.context = context;
		this.moment = moment;
		this.layout = layout;
	}

	@Override
	public final void onItemSelected(int which) {
		switch (which) {
		case 0:
			MomentHelper.trackPublicSource(context,2);
			MomentHelper.shareMoment(context, moment);
			break;
		case 1:
			// The report dialog receives only the getId2 id and the overlay layout, not the whole
			// moment.
			Context context = this.context;
			Moment moment = this.moment;
			RelativeLayout layout = this.layout;
			String momentId = moment.getId2();
			DialogBuilder builder = new DialogBuilder(context);
			builder.setTitle(R.string.public_btn_21);
			builder.setItems(R.array.comment_more_report_moment_type, new ReportTypeListener(context, momentId,
					layout));
			builder.setCancelable(true);
			builder.buildDialog().show();
			break;
		}
	}
}
