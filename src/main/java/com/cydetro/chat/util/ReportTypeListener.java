/*
 * Turns the chosen report-reason position into a report command for the stored moment id, mapping
 * positions 0 to 3 onto reasons 1 to 4.
 */
package com.cydetro.chat.util;

import android.content.Context;
import android.widget.RelativeLayout;

import com.cydetro.chat.view.ItemSelectListener;

final class ReportTypeListener implements ItemSelectListener {
	final Context context;
	final String momentId;
	final RelativeLayout layout;
	ReportTypeListener(Context context, String momentId,
			RelativeLayout layout) {
		this.context = context;
		this.momentId = momentId;
		this.layout = layout;
	}

	@Override
	public final void onItemSelected(int which) {
		// Positions outside 0 to 3 send no report and show no loading overlay.
		switch (which) {
		case 0:
			MomentHelper.reportMoment(context, Integer.valueOf(1), momentId, layout);
			break;
		case 1:
			MomentHelper.reportMoment(context, Integer.valueOf(2), momentId, layout);
			break;
		case 2:
			MomentHelper.reportMoment(context, Integer.valueOf(3), momentId, layout);
			break;
		case 3:
			MomentHelper.reportMoment(context, Integer.valueOf(4), momentId, layout);
			break;
		}
	}
}
