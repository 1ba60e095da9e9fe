/*
 * Draws a divider drawable between rows of the folder list and reserves room for it.
 * getItemOffsets adds the divider's intrinsic height below each item, and onDraw paints the
 * divider into that gap, inset 16dp from both sides.
 */
package com.cydetro.chat.activity;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cydetro.chat.R;
import com.cydetro.chat.util.DensityUtils;

public final class FolderDividerDecoration extends RecyclerView.ItemDecoration
{
	final FolderPopupWindow owner;
	private Drawable divider;

	public FolderDividerDecoration(FolderPopupWindow paramFolderPopupWindow)
	{
		this.owner = paramFolderPopupWindow;
		// Loaded once from the owner's context and reused for every row.
		this.divider = this.owner.context.getResources().getDrawable(R.drawable.item_divider);
	}

	@Override
	public final void onDraw(Canvas canvas, RecyclerView parent)
	{
		// Inset in pixels, used as the left edge and subtracted from the width for the right edge.
		// For example, a 1080px-wide list at 3x density draws from 48 to 1032.
		int i = DensityUtils.dpToPx(parent.getContext(), 16.0F);
		int dlittle = parent.getWidth() - i;
		int count = parent.getChildCount();
		// No divider below the last item.
		for (int i1 =0; i1<count-1; i1++)
		{
			View child = parent.getChildAt(i1);
			RecyclerView.LayoutParams localLayoutParams = (RecyclerView.LayoutParams) child
					.getLayoutParams();
			// The divider's top sits just below the child's bottom margin, filling the gap
			// reserved by getItemOffsets.
			int j = child.getBottom() + localLayoutParams.bottomMargin;
			int k = j + this.divider.getIntrinsicHeight();
			this.divider.setBounds(i, j, dlittle, k);
			this.divider.draw(canvas);
		}
	}

	@Override
	public final void getItemOffsets(Rect rect, int itemPosition, RecyclerView parent)
	{
		// Every item, the last included, gets a bottom offset equal to the divider's intrinsic
		// height.
		rect.set(0, 0, 0, this.divider.getIntrinsicHeight());
	}
}
