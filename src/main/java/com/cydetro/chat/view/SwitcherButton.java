/*
 * Builds a two-tab switch by inflating the common_switcher layout into this LinearLayout and
 * putting a single click listener on its root. The left tab starts selected. The tab views,
 * selectedTab and the listener are package-visible fields, so code in the same package can reach
 * them.
 */
package com.cydetro.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydetro.chat.R;

public class SwitcherButton extends LinearLayout {

	private LayoutInflater inflater;
	private View contentView;
	private RelativeLayout rootLayout;
	LinearLayout tabLayout;
	private ImageView leftImage, rightImage;
	TextView leftText, rightText;
	int selectedTab;
	SwitcherListener tabGroup;

	public SwitcherButton(Context context) {
		super(context);
		initViews(context);
	}

	public SwitcherButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public SwitcherButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	private View findView(int id) {
		return (View) contentView.findViewById(id);
	}

	private void initViews(Context context) {
		inflater = LayoutInflater.from(context);
		// The layout is inflated with no parent, so its root params are ignored and addView
		// applies this LinearLayout's default params.
		contentView = inflater.inflate(R.layout.common_switcher, null);
		addView(contentView);

		rootLayout = (RelativeLayout) findView(R.id.switcher_layout_root);
		tabLayout = (LinearLayout) findView(R.id.switcher_layout_tab);
		leftImage = (ImageView) findView(R.id.switcher_iv_left_image);
		rightImage = (ImageView) findView(R.id.switcher_iv_right_image);
		leftText = (TextView) findView(R.id.switcher_tv_left_text);
		rightText = (TextView) findView(R.id.switcher_tv_right_text);
		// Clicks anywhere on the root layout go to this one listener, not to each tab separately.
		rootLayout.setOnClickListener(new SwitcherClickListener(this));
		selectedTab = TabIndex.LEFT;
		leftText.setSelected(true);
	}
}
