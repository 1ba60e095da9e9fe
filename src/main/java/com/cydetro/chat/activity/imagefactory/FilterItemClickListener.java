/*
 * Applies the tapped filter: the view's tag gives the filter index set by FilterPanel, and the
 * panel marks that filter selected and shows the result.
 */
package com.cydetro.chat.activity.imagefactory;

import android.view.View;

import com.cydetro.chat.util.ImageUtils;

final class FilterItemClickListener implements View.OnClickListener {

	final FilterPanel panel;

	FilterItemClickListener(final FilterPanel filterPanel) {
		panel = filterPanel;
	}

	@Override
	public final void onClick(final View view) {
		panel.selectedIndex = (Integer) view.getTag();
		panel.refreshSelection();
		// Each filter starts from sourceBitmap, so effects never stack.
		panel.currentBitmap = ImageUtils.applyFilter(panel.filters.get(panel.selectedIndex).type,
				panel.sourceBitmap);
		panel.imageView.setImageBitmap(panel.currentBitmap);

	}
}
