/*
 * Runs the screen for creating a moment as two pages in a ViewPager. Index 0 is a
 * picture-selection fragment and index 1 is a video-recording fragment, reached by two tab buttons
 * or by swiping. onCreate must keep its order. It first tags the object from
 * ChatSessionManager.getInstance2() with the opening screen, then builds the views and adapter in
 * initView, constructs both fragments, and fills the page list in initData. Both fragments receive
 * this activity. The public helpers let outside code hide or show the tab bar, enable the first
 * button, and read the current page or the tag name.
 */
package com.cydetro.chat.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.cydetro.chat.ActivityTracker;
import com.cydetro.chat.BaseActivity;
import com.cydetro.chat.R;
import com.cydetro.chat.activity.maintabs.HotMomentsActivity;
import com.cydetro.chat.activity.maintabs.MomentVideoRecordFragment;
import com.cydetro.chat.activity.maintabs.NearByActivity;
import com.cydetro.chat.activity.maintabs.SelectPictureFragment;
import com.cydetro.chat.database.ChatSessionManager;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.util.FlurryEvents;

import java.util.ArrayList;
import java.util.List;

public class NewMomentTabActivity extends BaseActivity {

	protected android.support.v4.view.ViewPager momentsPager;
	protected Button firstTabButton, secondTabButton;
	private LinearLayout tabButtonsLayout;
	/**
	 * Filled in initData with index 0 the picture tab and index 1 the video tab, the same indexes
	 * given to each button's TabClickListener.
	 */
	protected List tabFragments;
	private String newMomentTagName;
	android.support.v4.app.FragmentPagerAdapter pagerAdapter;

	private Context context = this;
	private SelectPictureFragment firstTab;
	private MomentVideoRecordFragment secondTab;
	/**
	 * Tag for the screen that opened this one, chosen in onCreate from the parent's class. It
	 * stays null when no parent is found or the parent matches none of the five checked classes.
	 */
	public String fromSource = null;

	@Override
	protected final void initView() {
		firstTabButton = (Button) findViewById(R.id.new_moment_tab_btn1);
		firstTabButton.setTextColor(getResources().getColor(R.color.white));
		secondTabButton = (Button) findViewById(R.id.new_moment_tab_btn2);

		tabButtonsLayout = (LinearLayout) findViewById(R.id.new_moment_tab_buttons);

		momentsPager = (ViewPager) findViewById(R.id.viewpager);

		momentsPager.setOffscreenPageLimit(0);

		tabFragments = new ArrayList();
		// The adapter is created while the list is still empty; initData adds the pages later and
		// calls notifyDataSetChanged.
		pagerAdapter = new TabPagerAdapter(this, getSupportFragmentManager());
		momentsPager.setAdapter(pagerAdapter);
	}

	@Override
	protected final void initData() {
		firstTabButton.setOnClickListener(new TabClickListener(this, 0));
		secondTabButton.setOnClickListener(new TabClickListener(this, 1));

		// firstTab and secondTab are only assigned in onCreate just before initData runs; if this
		// ran earlier it would add two nulls to the list.
		tabFragments.add(firstTab);
		tabFragments.add(secondTab);

		pagerAdapter.notifyDataSetChanged();
		momentsPager.setOnPageChangeListener(new TabPageChangeListener(this));
		momentsPager.setCurrentItem(0);

	}

	public final MomentVideoRecordFragment getSecondTab() {
		return secondTab;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Every touch on the activity goes to the picture tab first, whichever page is showing,
		// and then continues to normal dispatch, whose result is returned.
		firstTab.handleTouch(event);
		return super.dispatchTouchEvent(event);
	}

	public final SelectPictureFragment getFirstTab() {
		return firstTab;
	}

	public final void hideTabButtons() {
		tabButtonsLayout.setVisibility(View.GONE);
	}

	public final void showTabButtons() {
		tabButtonsLayout.setVisibility(View.VISIBLE);
	}

	public final int getCurrentPage() {
		return momentsPager.getCurrentItem();
	}

	/*
	 * About the tag
	 */
	public final String getTagName() {
		return newMomentTagName;
	}

	public final void enableFirstButton() {
		firstTabButton.setEnabled(true);
	}

	public final void disableFirstButton() {
		firstTabButton.setEnabled(false);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1234 is passed on to the video tab; other results reach just the
		// superclass.
		if (requestCode == 1234) {
			this.secondTab.clearNextPending();
		}
	}

	@Override
	public void onBackPressed() {
		// On the video page, back is handed to secondTab.exitRecording and the activity stays
		// open.
		if (momentsPager.getCurrentItem() == 1) {
			secondTab.exitRecording();
		} else {
			// The values written in onCreate are sent to FlurryEvents.logCreateMoment, then all
			// four fields are reset to null before the screen closes.
			Integer lastSessionType = publishState.userType;
			FlurryEvents.logCreateMoment(publishState.username, lastSessionType, publishState.passwordHash);
			publishState.statusText = null;
			publishState.userType = null;
			publishState.passwordHash = null;
			publishState.username = null;
			super.onBackPressed();
			overridePendingTransition(R.anim.slide_top_out2, R.anim.slide_bottom_out);
		}
	}

	/**
	 * onCreate writes username, passwordHash and userType on this object, and onBackPressed reads
	 * and clears them.
	 */
	public ChatSessionManager publishState;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_moment_tab_layout);
		publishState = ChatSessionManager.getInstance2();
		Activity parent = ActivityTracker.getInstance().getActivityFromIntent(getIntent());
		// The instanceof chain takes the first match, so the order of the checks decides the tag.
		if (parent != null) {
			if (parent instanceof NearByActivity) {
				fromSource = "param_public_from_NearbyMomentList";
			} else if (parent instanceof HotMomentsActivity) {
				fromSource = "param_public_from_Explore";
			} else if (parent instanceof FollowsMomentActivity) {
				fromSource = "param_public_from_FollowingMomentList";
			} else if (parent instanceof TagTabActivity) {
				fromSource = "param_public_from_TagMomentList";
			} else if (parent instanceof MyMomentsProfileActivity) {
				fromSource = "param_public_from_MymomentList";
			}
		}
		// With no known source, username keeps whatever value the object already held.
		if(fromSource!=null)
		{
			publishState.username = fromSource; 
		}
		publishState.passwordHash = "CreateMomentSelectMedia";
		publishState.userType = 1;
		initView();
		// Built after initView, so that initData can add them to the list created there.
		firstTab = new SelectPictureFragment(app, this, this);
		secondTab = new MomentVideoRecordFragment(app, this, this);
		
		initData();
		// Read last, so getTagName returns null before this line and also when the extra is
		// absent.
		newMomentTagName = getIntent().getStringExtra("newmomenttagname");
		com.yixia.a.n.a(AppUtils.getCachePath(null));
	}

}
