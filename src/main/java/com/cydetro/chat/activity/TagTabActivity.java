package com.cydetro.chat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import chat.application.TalentApplication;

import com.cydetro.chat.BaseActivity;
import com.cydetro.chat.R;
import com.cydetro.chat.activity.maintabs.TagHotMomentsFragment;
import com.cydetro.chat.activity.maintabs.TagMomentFragment;
import com.cydetro.chat.config.RuntimeStorage;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.view.TopBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * One tag's moments in two pages: the newest first, the hottest second. The top bar posts a new
 * moment to this tag.
 */
public class TagTabActivity extends BaseActivity {

	ViewPager viewPager;
	android.support.v4.app.FragmentPagerAdapter pagerAdapter;
	List fragments;
	TagMomentFragment firstFragment;
	TagHotMomentsFragment secondFragment;
	TextView firstTabTitle;
	TextView secondTabTitle;
	View indicatorView;
	int indicatorWidth;
	String tagName;
	private RelativeLayout rootLayout;
	private TopBarView topBar;

	@Override
	protected final void initView() {
		rootLayout = (RelativeLayout) findViewById(R.id.tag_tab_rootlayout);
		topBar = (TopBarView) findViewById(R.id.tag_tab_activity_topbar);
		firstTabTitle = (TextView) findViewById(R.id.tag_tab_title1);
		secondTabTitle = (TextView) findViewById(R.id.tag_tab_title2);
		indicatorView = findViewById(R.id.tag_tab_indicator_layout);
		viewPager = (ViewPager) findViewById(R.id.tag_tab_viewpager);
		fragments = new ArrayList();
		pagerAdapter = new TagTabPagerAdapter(this, getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
	}

	@Override
	protected final void initData() {
		topBar.leftFirstIcon = new TagTabCloseListener(this);
		topBar.rightFirstIcon = new TagTabNewMomentListener(this);
		// Only account users may post.
		if (!RuntimeStorage.getInstance().isAccountUser()) {
			topBar.rightFirstLayout.setVisibility(View.GONE);
		}
		firstTabTitle.setOnClickListener(new TagTabClickListener(this, 0));
		secondTabTitle.setOnClickListener(new TagTabClickListener(this, 1));
		firstFragment.setListener(new TagTabRefreshListener(this));
		secondFragment.setListener(new TagTabFinishListener(this));
		fragments.add(firstFragment);
		fragments.add(secondFragment);
		pagerAdapter.notifyDataSetChanged();
		viewPager.setOnPageChangeListener(new TagTabPageChangeListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tag_tab);
		Intent intent = getIntent();
		tagName = intent.getStringExtra("tagName");
		initView();
		topBar.titleView.setText("#" + tagName + "#");
		// The indicator is one of two equal halves of the screen.
		indicatorWidth = AppUtils.getScreenWidth(this) / 2;
		indicatorView.findViewById(R.id.tag_tab_indicator).getLayoutParams().width = indicatorWidth;
		firstFragment = new TagMomentFragment(app, this, this);
		secondFragment = new TagHotMomentsFragment(app, this, this);
		initData();
		// The hottest page shows first; the newest page loads when it is first shown, which needs
		// its view (and so the tag) in place: a "new" deep link turns to it once laid out.
		viewPager.setCurrentItem(1);
		if ("new".equals(intent.getStringExtra("tag_type"))) {
			viewPager.post(new Runnable() {
				@Override
				public void run() {
					viewPager.setCurrentItem(0);
				}
			});
		}
	}

	public final String getTagName() {
		return tagName;
	}

	public final String getTagId() {
		return tagName;
	}

	/**
	 * The row the tag list was showing when it opened this tag.
	 */
	public final Integer getScrollPosition() {
		return getIntent().getIntExtra("selectPosition", 0);
	}

	public final boolean isScrollPending() {
		return getIntent().getBooleanExtra("isFromTagList", false);
	}

	/**
	 * A page change stops any playing item on both pages.
	 */
	static void pausePages(TagTabActivity activity) {
		TalentApplication.post(new TagTabPauseListener(activity));
	}

	static void showLoginTip(TagTabActivity activity) {
		AppUtils.showLoginToast(activity, activity.rootLayout, null);
	}

	@Override
	protected void onPause() {
		super.onPause();
		TalentApplication.post(new TagTabPauseListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		TalentApplication.post(new TagTabResumeListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 132: back from posting to this tag; both pages reload.
		if (requestCode == 132) {
			firstFragment.refresh();
			secondFragment.refresh();
		}
	}
}
