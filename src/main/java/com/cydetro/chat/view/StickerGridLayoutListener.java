/*
 * Runs on every global layout pass of a TalentStickerGridView and recomputes its grid from the
 * current size. Width and height are stored in horizontalSpacing and verticalSpacing. rowCount is
 * Math.ceil(itemScale / columnCount), and each cell gets an equal integer share of each dimension.
 */
package com.cydetro.chat.view;

import android.view.ViewTreeObserver;

final class StickerGridLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final TalentStickerGridView gridView;

	StickerGridLayoutListener(TalentStickerGridView owner) {
		gridView = owner;
	}

	@Override
	public void onGlobalLayout() {
		gridView.horizontalSpacing = gridView.getWidth();
		gridView.verticalSpacing = gridView.getHeight();
		gridView.rowCount = (int) Math.ceil(gridView.itemScale
				/ gridView.columnCount);
		gridView.cellWidth = gridView.horizontalSpacing / gridView.columnCount;
		gridView.cellHeight = gridView.verticalSpacing / gridView.rowCount;
	}
}
