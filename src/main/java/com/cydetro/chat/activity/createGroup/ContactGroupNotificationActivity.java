/*
 * Shows two tabs of contact-group notices in a ViewPager, one backed by
 * ContactGroupNotificationFragment and one by GroupApplicationFragment, with an indicator image
 * half the screen wide. onCreate runs initView, which creates both fragments and the pager
 * adapter. It then sizes the indicator and runs initData. initData wires the tab buttons and page
 * listener, fills the fragment list, and fetches the group applications synchronously to pick the
 * starting tab. Last, an asynchronous command resets the notification chat session's unread count.
 */
package com.cydetro.chat.activity.createGroup;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cydetro.chat.R;
import com.cydetro.chat.activity.SlidingActivity;
import com.cydetro.chat.config.RuntimeStorage;
import com.cydetro.chat.model.NearbyUser;
import com.cydetro.chat.view.TopBarView;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;
import com.bradavia.commandcenter.CommandResult;
import com.bradavia.data.ParamMap;

import java.util.ArrayList;
import java.util.List;

public class ContactGroupNotificationActivity extends SlidingActivity {
	/* 通知 */

	protected Button tab1Button;
	protected Button tab2Button;
	protected ImageView indicatorImage;
	/**
	 * Filled in initData after the pager adapter is attached, and notifyDataSetChanged follows the
	 * adds.
	 */
	protected List fragments;
	protected ViewPager viewPager;
	public TopBarView topBar;
	RelativeLayout lineView;
	

	private ContactGroupNotificationFragment tab1Fragment;
	private GroupApplicationFragment tab2Fragment;

	private android.support.v4.app.FragmentPagerAdapter pagerAdapter;
	private ApplicationNotice listener;
	private String latestMessageId;
	private int screenWidth5;
	private int screenHeight3;

	private RuntimeStorage sessionManager = RuntimeStorage.getInstance();

	int halfWidth = 0;

	private int pageIndex = 0;
	private Context context = this;
	private Boolean hasUnread = false;

	@Override
	protected final void initView() {
		topBar = (TopBarView) findViewById(R.id.group_nitification_activity_topbar);
		tab1Button = (Button) findViewById(R.id.group_notification_btn1);
		tab1Button.setTextColor(getResources().getColor(
				R.color.common_text_color_2));
		tab2Button = (Button) findViewById(R.id.group_notification_btn2);
		lineView = (RelativeLayout) findViewById(R.id.line_view_layout);
		
		tab1Fragment = new ContactGroupNotificationFragment(app, this, this);
		tab2Fragment = new GroupApplicationFragment(app, this, this);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		// A limit of 1 keeps the neighbouring page alive, so with two tabs both fragments stay
		// created.
		viewPager.setOffscreenPageLimit(1);
		fragments = new ArrayList();
		pagerAdapter = new ContactGroupNotificationPagerAdapter(this,
				getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
	}

	public final void setListener(ApplicationNotice listener) {
		this.listener = listener;
	}

	@Override
	protected final void initData() {
		topBar.leftFirstIcon = new ContactGroupNotificationCloseListener(this);
		// Each click listener carries the page index of its tab: 0 for notices, 1 for
		// applications.
		tab1Button.setOnClickListener(new ContactGroupNotificationClickListener(
				this, 0));
		
		tab2Button.setOnClickListener(new ContactGroupNotificationClickListener(
				this, 1));
		
		fragments.add(tab1Fragment);
		fragments.add(tab2Fragment);
		pagerAdapter.notifyDataSetChanged();

		viewPager.setOnPageChangeListener(new ContactGroupNotificationPageListener(this));

		latestMessageId = this.getIntent().getStringExtra("latestMessageId");

		// Runs the applications query synchronously on the calling thread, before the first page
		// is chosen.
		CommandResult result = CommandCenter.getInstance().dispatch(
				new Command("IContactGroupModule",
						"getAllContactGroupApplications", 0L,
						1));
		// result codes are mapped to branch indexes
		switch (ResultCodeSwitchMap.resultMap[result.getCode() - 1]) {
		case 1:
			ParamMap contactGroupApplications = (ParamMap) result.getValue();
			for (int i = 0; i < contactGroupApplications.size(); i++) {
				// Null entries are skipped. The loop does not stop at a match, and any application
				// whose id equals the latestMessageId extra sets hasUnread. A null extra never
				// matches.
				if (contactGroupApplications.getAt(i) != null
						&& ((NearbyUser) contactGroupApplications.getAt(i))
								.getId().equals(latestMessageId)) {
					hasUnread = true;
				}
			}
			break;
		default:
			break;
		}
		// A match opens the applications tab; otherwise the notices tab is shown.
		if (hasUnread) {
			viewPager.setCurrentItem(1);
		} else {
			viewPager.setCurrentItem(0);
		}
	}

	public final ApplicationNotice getListener() {
		return listener;
	}

	public final String getLatestMessageId() {
		return latestMessageId;
	}

	public final ContactGroupNotificationFragment getTab1Fragment() {
		return tab1Fragment;
	}

	public final GroupApplicationFragment getTab2Fragment() {
		return tab2Fragment;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact_group_notification_tab);
		initView();
		indicatorImage = (ImageView) findViewById(R.id.group_notification_imageview);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth5 = dm.widthPixels;
		screenHeight3 = dm.heightPixels;

		// On a 1080-pixel-wide display, the indicator is 540 pixels wide and its height comes from
		// the contact_group_application_bule dimension.
		halfWidth = screenWidth5 / 2;
		RelativeLayout.LayoutParams tempParam = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		tempParam.width = screenWidth5 / 2;
		tempParam.height = (int) context.getResources().getDimension(
				R.dimen.contact_group_application_bule);
		indicatorImage.setLayoutParams(tempParam);

		// initData runs after the indicator is sized and after initView has created the pager,
		// buttons and fragments it uses.
		initData();

		Command command = new Command("IContactGroupModule",
				"setNotificationChatSessionUnreadToZero");
		command.addCallback(new ContactGroupNotificationCommandListener(this));
		CommandCenter.getInstance().executeAsync(command);
	}

}
