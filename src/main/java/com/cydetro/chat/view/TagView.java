/*
 * Lays out a set of tag chips, optionally deletable, in wrapped rows inside a RelativeLayout.
 * setTags, addTag and removeTag each rebuild all children in layoutTags. The rebuild numbers chips
 * from id 1 and positions them with ALIGN_TOP, RIGHT_OF and BELOW rules against the running row
 * width. onMeasure and onSizeChanged record measuredWidth, which decides between a single
 * unwrapped row (before any measure) and wrapping. enableDeleting, enableNoItemView and
 * setTagBackground only take effect at the next rebuild.
 */
package com.cydetro.chat.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydetro.chat.AttrStyleables;
import com.cydetro.chat.R;
import com.cydetro.chat.model.TagSummary;
import com.cydetro.chat.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class TagView extends RelativeLayout {

	RelativeLayout rootLayout;
	/**
	 * TagSummary items. getTags hands out this same list, and direct edits to it are not laid out
	 * until the next rebuild.
	 */
	private List tags = new ArrayList();
	private int measuredWidth;
	int tagIconWidth;
	private boolean showNoItemView = false;
	private boolean wrapContent = false;
	private boolean deletable = false;
	TagSelectListener changeListener;
	private Drawable backgroundDrawable;
	int itemSpacing, horizontalSpacing, contentMarginLeft, contentMarginRight,
			contentMarginTop, contentMarginBottom, itemHeight;
	private Context context;
	private LayoutInflater inflater;

	public TagView(Context context) {
		super(context);
		init(context, null);
	}

	public TagView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public TagView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	private void init(final Context context, AttributeSet attrs) {
		this.context = context;
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		rootLayout = (RelativeLayout) layoutInflater.inflate(
				R.layout.tagview_layout, null);

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Indexes 0 to 6 map to itemSpacing, horizontalSpacing, the left, right, top and bottom
		// content margins, and itemHeight. Defaults are 5 dp, or 8 dp for the side margins.
		final TypedArray ta = context.obtainStyledAttributes(attrs,
				AttrStyleables.chipAttrs);
		itemSpacing = (int) ta.getDimension(0,
				AppUtils.dpToPx(getContext(), 5));

		horizontalSpacing = (int) ta.getDimension(1,
				AppUtils.dpToPx(getContext(), 5));
		contentMarginLeft = (int) ta.getDimension(2,
				AppUtils.dpToPx(getContext(), 8));
		contentMarginRight = (int) ta.getDimension(3,
				AppUtils.dpToPx(getContext(), 8));
		contentMarginTop = (int) ta.getDimension(4,
				AppUtils.dpToPx(getContext(), 5));
		contentMarginBottom = (int) ta.getDimension(5,
				AppUtils.dpToPx(getContext(), 5));
		itemHeight = (int) ta.getDimension(6,
				AppUtils.dpToPx(getContext(), 5));
		// Pixel width of icon_tag, part of both the text limit and a deletable chip's width.
		tagIconWidth = BitmapFactory.decodeResource(getResources(),
				R.drawable.icon_tag).getWidth();

		ta.recycle();
	}

	private void layoutTags() {
		this.removeAllViews();
		float sumLength = getPaddingLeft() + getPaddingRight();

		WindowManager manager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		final Display display = manager.getDefaultDisplay();
		int recLayoutLeftRight = (int) getResources().getDimension(
				R.dimen.newmoment_location_border_margin);
		final int screenWidth = display.getWidth() - (2 * recLayoutLeftRight);
		// Before the first measure, the limit starts from the screen width less twice the border
		// margin and the padding; after it, from measuredWidth. Both then subtract the left
		// margin, twice the right margin, the icon width and 20 dp.
		int textMaxWith = measuredWidth == 0 ? ((int) (screenWidth - sumLength
				- contentMarginLeft - contentMarginRight * 2 - tagIconWidth - AppUtils
					.dpToPx(getContext(), 20))) : measuredWidth
				- contentMarginLeft - contentMarginRight * 2 - tagIconWidth
				- AppUtils.dpToPx(getContext(), 20);

		// With no tags the view stays empty unless enableNoItemView was called; in that case a
		// single placeholder layout is pinned to the top.
		if (tags.size() == 0) {
			if (!showNoItemView)
				return;
			RelativeLayout noTagLayout = (RelativeLayout) inflater.inflate(
					R.layout.tagview_no_item_layout, null);
			LayoutParams params = new LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			params.addRule(ALIGN_PARENT_TOP);
			addView(noTagLayout, params);
		} else {
			// previousTagId: first tag of the current row, previousRowId: tag the next row goes below
			int previousTagId = 1, previousRowId = 1, currentTagId = 1;

			for (int i = 0; i != tags.size(); i++) {
				final int localPosition = i;
				TagSummary tag = (TagSummary) tags.get(localPosition);

				final RelativeLayout layout = (RelativeLayout) inflater
						.inflate(R.layout.tagview_item, null);
				layout.setId(currentTagId);
				final TextView tvTagName = (TextView) layout
						.findViewById(R.id.tv_tag_item_contain);
				LinearLayout layout_lin = (LinearLayout) layout
						.findViewById(R.id.tag_view_layout);

				// The label is the tag wrapped in # signs; the width measurement below uses the
				// same string, so the estimate matches what is shown.
				tvTagName.setText("#" + tag.getTag() + "#");
				tvTagName.setMaxWidth(textMaxWith);

				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvTagName
						.getLayoutParams();
				layoutParams.setMargins(contentMarginLeft, contentMarginTop,
						contentMarginRight, contentMarginBottom);
				layoutParams.height = itemHeight;
				tvTagName.setLayoutParams(layoutParams);

				float tagContainWidth = tvTagName.getPaint().measureText(
						"#" + tag.getTag() + "#")
						+ contentMarginLeft + contentMarginRight;
				ImageView tvTagIcon = (ImageView) layout
						.findViewById(R.id.tv_tag_item_delete);
				float tagTotalWidth;
				int tagIconLeftRightWidth = AppUtils.dpToPx(getContext(), 20);
				// A deletable chip adds the icon width and an extra right margin; any other chip
				// adds 20 dp in place of the icon.
				if (deletable) {
					tvTagIcon.setVisibility(View.VISIBLE);
					layoutParams = (LinearLayout.LayoutParams) tvTagIcon
							.getLayoutParams();

					layoutParams.setMargins(0, contentMarginTop,
							contentMarginRight, contentMarginBottom);
					tvTagIcon.setLayoutParams(layoutParams);

					// The position passed is the index at build time; removeTag rebuilds, so
					// positions stay in step with the list.
					tvTagIcon.setOnClickListener(new TagItemClickListener(this,
							tag, localPosition));
					tagTotalWidth = tagContainWidth + tagIconWidth
							+ contentMarginRight;
				} else {
					tagTotalWidth = tagIconLeftRightWidth + tagContainWidth;
					tvTagIcon.setVisibility(View.GONE);
				}

				LayoutParams params = new LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);

				// Before the first measure, every chip goes on one row aligned with the first
				// chip, each placed right of the one before it.
				if (measuredWidth == 0) {
					params.addRule(ALIGN_TOP, previousTagId);
					if (currentTagId != previousTagId) {
						params.addRule(RelativeLayout.RIGHT_OF,
								currentTagId - 1);
						params.leftMargin = horizontalSpacing;
					}

				} else {
					// Example: measuredWidth 300, no padding, spacing 5, chips 120 wide. The first
					// chip stays since 120 < 300 (sumLength 125). The second goes right of it
					// since 245 < 300 (sumLength 250). The third breaks since 300 <= 370, goes
					// below chip 1 with an itemSpacing top margin, and starts the next row
					// (sumLength 125).
					if (measuredWidth <= (tagTotalWidth + sumLength)) {
						params.addRule(RelativeLayout.BELOW, previousRowId);
						// Only chips after the first get the row gap above them.
						if (localPosition != 0) {
							params.topMargin = itemSpacing;
						}
						sumLength = getPaddingLeft() + getPaddingRight();
						previousTagId = currentTagId;
						previousRowId = currentTagId;
					} else {
						params.addRule(ALIGN_TOP, previousTagId);
						if (currentTagId != previousTagId) {
							params.addRule(RelativeLayout.RIGHT_OF,
									currentTagId - 1);
							params.leftMargin = horizontalSpacing;
						}
					}
				}

				if (backgroundDrawable != null) {
					// Each chip gets a fresh drawable from the constant state, so chips do not
					// share one drawable's bounds and state; without a constant state the same
					// instance is reused.
					Drawable.ConstantState state = backgroundDrawable.getConstantState();
					layout_lin.setBackgroundDrawable(state != null ? state.newDrawable()
							: backgroundDrawable);
				} else {
					layout_lin.setBackgroundResource(R.drawable.bg_tag_view);
				}

				// Spacing is added after every chip, so the last chip on a row still counts it.
				sumLength = tagTotalWidth + horizontalSpacing + sumLength;
				addView(layout, params);
				currentTagId++;
			}
		}
	}

	public final List getTags() {
		return tags;
	}

	public final void removeTag(int position) {
		tags.remove(position);
		layoutTags();
	}

	public final void setTagBackground(Drawable drawable) {
		backgroundDrawable = drawable;
	}

	public final void addTag(TagSummary tag) {
		tags.add(tag);
		layoutTags();
	}

	public final void setChangeListener(TagSelectListener listener) {
		changeListener = listener;
	}

	public final void setTags(List tagsList) {
		tags.clear();
		for (int i = 0; i < tagsList.size(); i++) {
			tags.add(tagsList.get(i));
		}
		layoutTags();
	}

	public final void setWrapContent(boolean wrapContent) {
		this.wrapContent = wrapContent;
	}

	public final void enableDeleting() {
		deletable = true;
	}

	public final void enableNoItemView() {
		showNoItemView = true;
	}

	@Override
	protected void onSizeChanged(int width, int height, int realWidth,
			int realHeight) {
		super.onSizeChanged(width, height, realWidth, realHeight);
		// The width is only stored; chips are re-laid only when the tag list changes.
		this.measuredWidth = width;
	}

	@Override
	protected void onMeasure(int width, int height) {
		super.onMeasure(width, height);
		if (this.getMeasuredWidth() > 0) {
			measuredWidth = this.getMeasuredWidth();
		}
	}
}
