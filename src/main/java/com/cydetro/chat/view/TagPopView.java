/*
 * Lays out tag chips in wrapped rows inside a RelativeLayout and always ends with an add button.
 * Each change through setTags, addTag or removeTag rebuilds every child from the tag list in
 * layoutTags. The rebuild gives the chips ids 1, 2, 3 and so on, and chains them with RIGHT_OF,
 * ALIGN_TOP and BELOW rules. Row breaks compare a running row width against measuredWidth, which
 * onMeasure and onSizeChanged keep up to date. setStacked and enableDeleting only affect the next
 * rebuild, so they must be called before the tags are set.
 */
package com.cydetro.chat.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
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

public class TagPopView extends RelativeLayout {

	RelativeLayout rootLayout;
	/**
	 * Raw list of TagSummary items. getTags returns this same list, so outside edits show only
	 * after the next rebuild.
	 */
	private List tags = new ArrayList();
	/**
	 * Stays 0 until the first measure; while it is 0, every chip after the first takes a row of
	 * its own.
	 */
	private int measuredWidth;
	int tagIconWidth;
	private boolean stacked = false;
	private boolean deletable = false;
	TagPopCallback tagListener;
	int itemSpacing, horizontalSpacing, contentMarginLeft, contentMarginRight,
			contentMarginTop, contentMarginBottom, itemHeight;
	private Context context;
	private LayoutInflater inflater;
	TagClickListener addListener;

	public TagPopView(Context context) {
		super(context);
		init(context, null);
	}

	public TagPopView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public TagPopView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	/**
	 * Reads seven dimensions from chipAttrs by index: 0 itemSpacing, 1 horizontalSpacing, 2 to 5
	 * the left, right, top and bottom content margins, and 6 itemHeight. Defaults are 5 dp, or 8
	 * dp for the side margins.
	 */
	private void init(final Context context, AttributeSet attrs) {
		this.context = context;
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		rootLayout = (RelativeLayout) layoutInflater.inflate(
				R.layout.tagview_layout, null);

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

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
		// Pixel width of the icon_tag bitmap, used both in the text width limit and in a deletable
		// chip's width.
		tagIconWidth = BitmapFactory.decodeResource(getResources(),
				R.drawable.icon_tag).getWidth();
		ta.recycle();
	}

	private void layoutTags() {

		// Every rebuild starts from an empty view, so chips never pile up across calls.
		this.removeAllViews();

		// Running width of the current row, starting at the horizontal padding.
		float sumLength = getPaddingLeft() + getPaddingRight();

		int recLayoutLeftRight = (int) getResources().getDimension(
				R.dimen.newmoment_location_margin_left);
		WindowManager manager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		final int screenWidth = manager.getDefaultDisplay().getWidth()
				- (2 * recLayoutLeftRight);
		// Text width limit: take the available width, minus the left margin, twice the right
		// margin, the tag icon width and 20 dp. The available width is measuredWidth, or in
		// stacked mode the screen width less twice the margin dimen and the padding.
		int textMaxWith = stacked ? (int) (screenWidth - sumLength
				- contentMarginLeft - contentMarginRight
				* 2 - tagIconWidth - AppUtils.dpToPx(getContext(), 20))
				: measuredWidth - contentMarginLeft - contentMarginRight
						* 2
						- tagIconWidth - AppUtils.dpToPx(getContext(), 20);

		if (tags.size() == 0) { // add tag button
			RelativeLayout addTagLayout = (RelativeLayout) inflater.inflate(
					R.layout.tagpopview_addtag_item, null);
			// With no tags, this lone button gets TagPopCloseListener; when tags are present, the
			// button after them gets TagPopCancelListener.
			addTagLayout.setOnClickListener(new TagPopCloseListener(this));
			LayoutParams params = new LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			params.addRule(ALIGN_PARENT_TOP);
			addView(addTagLayout, params);
		} else {
			// previousTagId: first tag of the current row, previousRowId: tag the next row goes below
			int previousTagId = 1, previousRowId = 1, currentTagId = 1;
			// The loop runs one step past the last tag; that extra step places the add button and
			// returns.
			for (int i = 0; i <= tags.size(); i++) {
				if (i == tags.size()) {
					// add button
					RelativeLayout addTagLayout = (RelativeLayout) inflater
							.inflate(R.layout.tagpopview_addtag_item, null);
					addTagLayout
							.setOnClickListener(new TagPopCancelListener(this));
					int addBtnWidth = BitmapFactory.decodeResource(
							getResources(), R.drawable.img_newmoment_addtags)
							.getWidth();
					int btnTextLength = (int) ((TextView) addTagLayout
							.findViewById(R.id.tv_pop_tag_item_contain))
							.getPaint().measureText(
									context.getResources().getString(
											R.string.tag_btn_1));
					// Estimated button width: the label text width, plus the add icon width, plus
					// three times the margin dimen.
					int btnWidth = btnTextLength
							+ addBtnWidth
							+ (int) getResources()
									.getDimension(
											R.dimen.newmoment_location_locimg_margin_left)
							* 3;

					LayoutParams params = new LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);
					params.bottomMargin = itemSpacing;
					// In stacked mode the button is checked against the screen-based width and
					// gets a top margin when it wraps; otherwise it is checked against
					// measuredWidth and gets no top margin.
					if (stacked) {
						if (screenWidth <= (btnWidth + sumLength)) {
							params.addRule(RelativeLayout.BELOW, previousRowId);
							params.topMargin = itemSpacing;
						} else {
							params.addRule(ALIGN_TOP, previousTagId);
							if (currentTagId != previousTagId) {
								params.addRule(RelativeLayout.RIGHT_OF,
										currentTagId - 1);
								params.leftMargin = horizontalSpacing;
							}
						}
					} else {
						if (measuredWidth <= (btnWidth + sumLength)) {
							params.addRule(RelativeLayout.BELOW, previousRowId);
						} else {
							params.addRule(ALIGN_TOP, previousTagId);
							if (currentTagId != previousTagId) {
								params.addRule(RelativeLayout.RIGHT_OF,
										currentTagId - 1);
								params.leftMargin = horizontalSpacing;
							}
						}
					}
					addView(addTagLayout, params);
					return;
				}
				final int localPosition = i;
				TagSummary tag = (TagSummary) tags.get(localPosition);

				final RelativeLayout layout = (RelativeLayout) inflater
						.inflate(R.layout.tagpopview_item, null);
				layout.setId(currentTagId);
				final TextView tvTagName = (TextView) layout
						.findViewById(R.id.tv_tag_item_contain);
				LinearLayout layout_lin = (LinearLayout) layout
						.findViewById(R.id.tag_view_layout);
				// The displayed label wraps the tag text in # signs, and the width estimate
				// measures the same string.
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
				if (deletable) {
					tvTagIcon.setVisibility(View.VISIBLE);
					layoutParams = (LinearLayout.LayoutParams) tvTagIcon
							.getLayoutParams();

					layoutParams.setMargins(0, contentMarginTop,
							contentMarginRight, contentMarginBottom);
					tvTagIcon.setLayoutParams(layoutParams);
					tvTagIcon.setOnClickListener(new TagPopItemClickListener(
							this, tag, localPosition));

					// A deletable chip counts its text, margins, icon and one more right margin;
					// any other chip counts a fixed 20 dp in place of the icon.
					tagTotalWidth = tagContainWidth + tagIconWidth
							+ contentMarginRight;
				} else {
					tagTotalWidth = tagIconLeftRightWidth + tagContainWidth;
					tvTagIcon.setVisibility(View.GONE);
				}

				LayoutParams params = new LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);

				if (!stacked) {
					params.bottomMargin = itemSpacing;
				}

				// Row break example: measuredWidth 300, no padding, spacing 5, chips 120 wide.
				// Chip one stays on row one (sumLength becomes 125). Chip two goes right of it
				// (sumLength 250). Chip three breaks because 300 <= 370, so it goes below chip
				// one, sumLength resets, and it becomes the new row's first chip.
				if (measuredWidth <= (tagTotalWidth + sumLength)) {
					// The first chip never breaks to a new row, even when it is wider than the
					// view.
					if (localPosition == 0) {
						params.addRule(ALIGN_TOP, previousTagId);
					} else {
						params.addRule(RelativeLayout.BELOW, previousRowId);
						sumLength = getPaddingLeft() + getPaddingRight();
						previousTagId = currentTagId;
						previousRowId = currentTagId;
					}
				} else {
					params.addRule(ALIGN_TOP, previousTagId);
					if (currentTagId != previousTagId) {
						params.addRule(RelativeLayout.RIGHT_OF,
								currentTagId - 1);
						params.leftMargin = horizontalSpacing;
					}
				}

				layout_lin.setBackgroundResource(R.drawable.bg_tag_gray_view);
				// Spacing is added after every chip, including the last one on a row.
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

	public final void addTag(TagSummary tag) {
		tags.add(tag);
		layoutTags();
	}

	public final void setAddListener(TagClickListener addListener) {
		this.addListener = addListener;
	}

	public final void setTagListener(TagPopCallback listener) {
		tagListener = listener;
	}

	public final void setTags(List tagsList) {
		tags.clear();
		for (int i = 0; i < tagsList.size(); i++) {
			tags.add(tagsList.get(i));
		}
		layoutTags();
	}

	public final void setStacked(boolean stacked) {
		this.stacked = stacked;
	}

	public final void enableDeleting() {
		deletable = true;
	}

	@Override
	protected void onSizeChanged(int width, int height, int realWidth,
			int realHeight) {
		super.onSizeChanged(width, height, realWidth, realHeight);
		// The stored width is only used by the next layoutTags call; resizing alone does not
		// re-lay the chips.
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
