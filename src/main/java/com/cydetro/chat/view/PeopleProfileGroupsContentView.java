/*
 * A vertical list of horizontal rows that packs group items from left to right and starts a new
 * row when the next item would not fit. The row width is the screen width minus a fixed margin,
 * computed once at construction. Each item is measured with getItemWidth at the moment it is
 * added.
 */
package com.cydetro.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.cydetro.chat.R;

public class PeopleProfileGroupsContentView extends LinearLayout{

	public Context context;
	/**
	 * Fallback row width in pixels; every constructor replaces it through computeMaxRowWidth.
	 */
	public int maxRowWidth = 400;

	public LinearLayout currentRow;
	
	public PeopleProfileGroupsContentView(Context context) {
		super(context);
		this.context = context;
		computeMaxRowWidth();
	}
	
	public PeopleProfileGroupsContentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		computeMaxRowWidth();
	}
	
	public PeopleProfileGroupsContentView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		computeMaxRowWidth();
	}
	
	private void computeMaxRowWidth() {
		// Row width is the screen width minus the fixed margins
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		// Uses the default display's full width, not this view's own measured width.
		int screenWidth = wm.getDefaultDisplay().getWidth();
				
		int margin = (int) context.getResources().getDimension(R.dimen.people_profile_avatar_group_totlal_margin);
		
		maxRowWidth = screenWidth - margin;
	}

	public final void addGroupView(PeopleProfileGroupView groupView) {
		int itemWidth = groupView.getItemWidth();
		if (currentRow == null) {
			currentRow = new LinearLayout(context);
			currentRow.setOrientation(LinearLayout.HORIZONTAL);
			this.addView(currentRow);
		}
		
		int childCount = currentRow.getChildCount();
		// The first item of a row is always placed, even when it alone is wider than maxRowWidth.
		if (childCount == 0) {
			currentRow.addView(groupView);
		} else {
			// The row's width is summed again from its children on each add. With maxRowWidth 400
			// and items of 150 and 180 already in the row, a 60-wide item fits because 390 < 400,
			// while a 70-wide item makes exactly 400 and starts a new row.
			int curwidth = 0;
			for (int i = 0; i < childCount; i++) {
				curwidth += ((PeopleProfileGroupView)currentRow.getChildAt(i)).getItemWidth();
			}
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			if (curwidth + itemWidth < maxRowWidth) {
				currentRow.addView(groupView, lp);
			} else {
				currentRow = new LinearLayout(context);
				currentRow.setOrientation(LinearLayout.HORIZONTAL);
				this.addView(currentRow);
				currentRow.addView(groupView);
			}           
		}
    }
	
}
