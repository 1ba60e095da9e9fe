/*
 * Applies the filter tapped in the filter strip. Index 0 restores the unfiltered source bitmap and
 * marks the draft "No". Any other index builds a GPUImage filter from a filterMap entry, renders
 * it over the source bitmap and marks the draft "Yes". Either way, the result is stored in
 * originalBitmap and shown in gpuImageView, and the tapped view is then marked as selected.
 */
package com.cydetro.chat.activity;

import android.view.View;

import com.cydetro.chat.util.FilterFactory;
import com.cydetro.chat.util.FilterType;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public final class FilterOptionClickListener implements
		android.view.View.OnClickListener {
	final NewMomentFilterActivity activity;
	int filterIndex;

	public FilterOptionClickListener(final NewMomentFilterActivity activity,
			final int index) {
		this.activity = activity;
		this.filterIndex = index;
	}

	@Override
	public final void onClick(final View optionView) {
		if (this.filterIndex == 0) {
			this.activity.draft.statusText = "No";
			this.activity.originalBitmap = this.activity.getSourceBitmap();
			this.activity.gpuImageView.setImageBitmap(this.activity
					.getSourceBitmap());
		} else {
			this.activity.draft.statusText = "Yes";
			GPUImageFilter filter = FilterFactory.createFilter(this.activity,
					(FilterType) this.activity.filterMap.valueAt(this.filterIndex - 1));
			GPUImage imageComposer = new GPUImage(this.activity.context);
			imageComposer.setImage(this.activity.getSourceBitmap());
			imageComposer.setFilter(filter);
			// A new GPUImage renders each tap from getSourceBitmap, so filters never stack on the
			// output of an earlier filter.
			this.activity.originalBitmap = imageComposer.getBitmapWithFilterApplied();
			this.activity.gpuImageView
					.setImageBitmap(this.activity.originalBitmap);
		}
		NewMomentFilterActivity.selectFilterItem(this.activity,
				optionView);
	}
}
