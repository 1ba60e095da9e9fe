/*
 * Hosts three swipeable pages (moments at position 0, people at 1, groups at 2) in a ViewPager,
 * with a custom segmented title, filter popups and animated top-bar buttons. onCreate assigns app,
 * runs initView to build views, popups, fragments and the pager adapter, sizes the title strip
 * from the screen width, then runs initData to wire listeners and finally fills fragmentList and
 * selects page 1. A filter popup is shown by adding its inflated layout to filterContainer and
 * hidden by removing it, and its presence is tested with findViewById or isShown. Per-page top-bar
 * state comes from applyTabStyle, and results of started activities are dispatched by request code
 * to tasks posted through TalentApplication.post. An EventBus listener registered under
 * "nearby_refresh" in onCreate is unregistered in onDestroy.
 */
package com.cydetro.chat.activity.maintabs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import chat.application.TalentApplication;

import com.cydetro.chat.ActivityTracker;
import com.cydetro.chat.BaseActivity;
import com.cydetro.chat.BaseApplication;
import com.cydetro.chat.R;
import com.cydetro.chat.activity.NewMomentFilterActivity;
import com.cydetro.chat.adapter.NearbyPeopleAdapter;
import com.cydetro.chat.config.RuntimeStorage;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.view.TopBarView;
import com.cydetro.chat.view.TouchEventRelativeLayout;
import com.bradavia.download.EventBus;
import com.bradavia.download.EventListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class NearByActivity extends BaseActivity implements View.OnClickListener
{
	/**
	 * Title-bar row holding the three tab views; its width is set to the computed strip width in
	 * onCreate.
	 */
	private LinearLayout radioGroupLayout;
	private RelativeLayout momentRadioButton;
	private RelativeLayout personRadioButton;
	private RelativeLayout groupRadioButton;
	protected ViewPager viewPager;
	protected List fragmentList;
	NearbyPeopleFragment nearbyPeopleFragment;
	NearbyGroupFragment groupFragment;
	NearbyMomentFragment momentFragment;
	private RelativeLayout selectBackground;
	private Button selectGenderBothButton;
	private Button selectGenderFemaleButton;
	private Button selectGenderMaleButton;
	private Button selectLocationOneDayButton;
	private Button locationThreeDayButton;
	private Button locationSevenDayButton;
	/**
	 * Filled from the "OutputList" extra of a REQUEST_GET_IMAGE result and forwarded as the
	 * "pictures" extra.
	 */
	private List selectedPictures;
	private final Context context = this;
	private android.support.v4.app.FragmentPagerAdapter pagerAdapter;
	/**
	 * Singleton read once in onCreate to decide rightEnabled.
	 */
	private RuntimeStorage userSettings = RuntimeStorage.getInstance();
	public TopBarView topBar;
	/**
	 * Host view for both filter popups; a popup counts as open exactly while it is attached here.
	 */
	RelativeLayout filterContainer;
	/**
	 * Inflated once in initView and reused, so adding and removing it keeps the selected filter
	 * buttons between openings.
	 */
	RelativeLayout selectPopupLayout;
	RelativeLayout momentSelectPopup;
	private RelativeLayout momentSelectBackground;
	private RadioButton momentGenderBothRadio;
	private RadioButton momentGenderMaleRadio;
	private RadioButton momentGenderFemaleRadio;
	private RadioGroup momentGenderRadioGroup;
	private static final int REQUEST_GET_IMAGE = 66;
	/**
	 * Used both to start NewMomentFilterActivity and to recognise its result in onActivityResult.
	 */
	public static final int REQUEST_START_FILTER_SETTING = 10;
	/**
	 * Compared with NearbyPeopleAdapter.getViewType to choose which icon the people page's right
	 * button shows.
	 */
	private static final int VIEW_TYPE_LIST = 1;
	RelativeLayout mainTabLayout;
	/**
	 * One third of the strip width, the space each of the three tabs gets.
	 */
	private float tabSlideWidth;
	float tabWidth;
	float defaultTabWidth;
	/**
	 * Centres are half the raw measured label width plus half the tab slot, taken before the
	 * minimum-width clamp in onCreate.
	 */
	float momentTabCenter;
	float personTabCenter;
	float groupTabCenter;
	RelativeLayout heartBeatLayout;
	ImageView heartBeatImage;
	/**
	 * Width is set to one tab slot so the indicator image covers a single tab.
	 */
	private RelativeLayout.LayoutParams heartBeatParams;

	/**
	 * Enabled or disabled per page by the applyTabStyle helpers.
	 */
	public TouchEventRelativeLayout rightTouchLayout;

	private TouchEventRelativeLayout topBarClickLayout;

	Button rightButton;

	Button filterButton;
	
	/**
	 * Created and registered only once, and unregistered in onDestroy.
	 */
	private EventListener refreshListener;
	

	/**
	 * Casts getParent() to MainTabActivity, so it only works while this activity is hosted inside
	 * that tab activity; otherwise the cast or the lookup fails.
	 */
	static void showMainTabOverlay(NearByActivity activity)
	{
		activity.mainTabLayout = (RelativeLayout) ((MainTabActivity) activity.getParent())
				.findViewById(R.id.maintab_layout);
		AppUtils.showLoginToast(activity, activity.mainTabLayout, null);
	}

	/**
	 * Opens or closes the filter popup that belongs to the current page.
	 */
	static void toggleFilterPopup(NearByActivity activity)
	{
		// Only pages 0 and 1 have a popup; on page 2 the call does nothing.
		int position = activity.viewPager.getCurrentItem();
		if (position == 0)
		{
			// The popup is open when its root id can be found in the window, so a missing view
			// means open it and rotate the filter icon in.
			if (activity.findViewById(R.id.moment_activity_selector_layout) == null)
			{
				activity.rotateFilterIn();
				activity.filterContainer.addView(activity.momentSelectPopup);
			}
			else
			{
				activity.rotateFilterOut();
				activity.filterContainer.removeView(activity.momentSelectPopup);
			}
		}
		else if (position == 1)
		{
			if (activity.findViewById(R.id.nearby_activity_select_layout) == null)
			{
				// On the people page a toggle is skipped while filterButton still has an animation
				// attached, so taps during the 300 ms rotation are ignored; the moment page has no
				// such guard.
				if (activity.filterButton.getAnimation() == null)
				{
					activity.rotateFilterIn();
					activity.filterContainer.addView(activity.selectPopupLayout);
				}
			}
			else if (activity.filterButton.getAnimation() == null)
			{
				activity.rotateFilterOut();
				activity.filterContainer.removeView(activity.selectPopupLayout);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nearby);
		// Must be assigned before initView, which passes app to the three fragment constructors.
		app = (BaseApplication) getApplication();
		initView();
		RelativeLayout radioGroup = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.nearby_topbar_radiogroup, null);
		radioGroupLayout = (LinearLayout) radioGroup.findViewById(R.id.nearby_activity_radiogroup);
		heartBeatLayout = (RelativeLayout) radioGroup.findViewById(R.id.heart_beat_layout);
		heartBeatImage = (ImageView) radioGroup.findViewById(R.id.heart_beat);
		momentRadioButton = (RelativeLayout) radioGroup.findViewById(R.id.nearby_activity_moment_radiobtn);
		personRadioButton = (RelativeLayout) radioGroup.findViewById(R.id.nearby_activity_person_radiobtn);
		groupRadioButton = (RelativeLayout) radioGroup.findViewById(R.id.nearby_activity_group_radiobtn);
		tvMomentsNearby = (TextView) radioGroup.findViewById(R.id.moment_tv);
		tvPersonsNearby = (TextView) radioGroup.findViewById(R.id.persion_tv);
		tvGroupsNearby = (TextView) radioGroup.findViewById(R.id.group_tv);
		
		// Strip width is the screen width minus two title-bar heights and two segment margins,
		// each dimension truncated to int before doubling. Example: 1080 - 144*2 - 24*2 = 744.
		int width = ((WindowManager) this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth()
				- (int) getResources().getDimension(R.dimen.title_bar_height) * 2
				- (int) getResources().getDimension(R.dimen.nearby_title_bar_button_margin_segment) * 2;
		// Integer division, so a remainder is dropped: 744 gives 248 and 745 also gives 248.
		tabSlideWidth = width / 3;
		tabWidth = tabSlideWidth;
		defaultTabWidth = tabSlideWidth;
		
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) radioGroupLayout.getLayoutParams();
		layoutParams.width = width;
		
		// The heart-beat layout params are changed in place to the same strip width.
		RelativeLayout.LayoutParams heartBeatLayoutParams = (RelativeLayout.LayoutParams) heartBeatLayout.getLayoutParams();
		heartBeatLayoutParams.width = width;
		
		heartBeatParams = (RelativeLayout.LayoutParams) heartBeatImage.getLayoutParams();
		heartBeatParams.width = (int) defaultTabWidth;
					
		radioGroupLayout.setLayoutParams(layoutParams);

		// The title container's old children are replaced by the inflated tab strip only when the
		// top bar has a container.
		if (topBar.titleContainer != null)
		{
			topBar.titleContainer.setVisibility(View.VISIBLE);
			topBar.titleContainer.removeAllViews();
			topBar.titleContainer.addView(radioGroup);
		}
		
		String nearbyStr = context.getString(R.string.nearby_title_2);
		TextPaint nearbyPaint = tvMomentsNearby.getPaint();
		// The raw measurement is copied into the Measured field because nearbyWidth may be raised
		// to the minimum below.
		nearbyWidth = nearbyPaint.measureText(nearbyStr);
		nearbyMeasured = nearbyWidth;
				
		String personStr = context.getString(R.string.nearby_title_7);
		TextPaint personPaint = tvPersonsNearby.getPaint();
		personWidth = personPaint.measureText(personStr);
		personMeasured = personWidth;
		
		String groupStr = context.getString(R.string.nearby_title_8);
		TextPaint groupPaint = tvGroupsNearby.getPaint();
		groupWidth = groupPaint.measureText(groupStr);
		groupMeasured = groupWidth;
		
		
		// Example: a 120 px label in a 248 px slot gives a centre of 60 + 124 = 184.
		momentTabCenter = nearbyMeasured / 2 + tabSlideWidth / 2;
		personTabCenter = personMeasured / 2 + tabSlideWidth / 2;
		groupTabCenter = groupMeasured / 2 + tabSlideWidth / 2;
		
		// Labels narrower than 60 percent of a tab are widened to it, for example 248 * 0.6 =
		// 148.8, so a 120 px label becomes 148.8.
		float minimumWidth = (float) (tabWidth * 0.6);
		if (nearbyWidth < minimumWidth)
			nearbyWidth = minimumWidth;
		
		if (personWidth < minimumWidth)
			personWidth = minimumWidth;
		
		if (groupWidth < minimumWidth)
			groupWidth = minimumWidth;
		
		// Must run after the tab views above are found, because initData attaches click listeners
		// to momentRadioButton, personRadioButton and groupRadioButton.
		initData();
		
		rightEnabled = userSettings.isAccountUser();

		// Insertion order defines the page positions 0, 1 and 2 that applyTabStyle,
		// toggleFilterPopup and onClick rely on.
		fragmentList.add(momentFragment);
		fragmentList.add(nearbyPeopleFragment);
		fragmentList.add(groupFragment);

		viewPager.setCurrentItem(1);
		// The adapter was attached in initView while the list was still empty, so it is told the
		// data changed now that the three fragments are in.
		pagerAdapter.notifyDataSetChanged();

		EventBus eventBus = EventBus.getInstance();
		// The null check keeps a single listener registration per activity instance.
		if(refreshListener == null) {
			refreshListener = new NearByTabSelectionListener(this, Objects.requireNonNull(eventBus));
			eventBus.register(refreshListener, "nearby_refresh");
		}

	}

	@Override
    protected void onDestroy() {
        super.onDestroy();
        if(refreshListener != null) {
            EventBus.getInstance().unregister(refreshListener);
        }
    }

	@Override
	protected void onResume()
	{
		super.onResume();
		// Re-applies the current page's colours and button states on every resume, since
		// rightEnabled or the people adapter's view type may differ.
		int position = viewPager.getCurrentItem();
		applyTabStyle(position);
	}

	/**
	 * Positions outside 0 to 2 leave the top bar unchanged.
	 */
	public final void applyTabStyle(int position)
	{
		switch (position)
		{
		case 0:
			applyMomentTabStyle();
			break;
		case 1:
			applyPersonTabStyle();
			break;
		case 2:
			applyGroupTabStyle();
			break;
		default:
			break;
		}
	}

	/**
	 * Groups page hides the filter icon with alpha 0 and clears the left click background; the
	 * right add button is shown and clickable only for account users.
	 */
	private void applyGroupTabStyle()
	{
		tvMomentsNearby.setTextColor(context.getResources().getColor(R.color.common_text_color_2_05));
		tvPersonsNearby.setTextColor(context.getResources().getColor(R.color.common_text_color_2_07));
		tvGroupsNearby.setTextColor(context.getResources().getColor(R.color.common_text_color_2));
        filterButton.setAlpha(0);
        topBarClickLayout.setBackground(null);
        if(rightEnabled){
        	rightTouchLayout.setEnabled(true);
        	rightButton.setBackground(getResources().getDrawable(R.drawable.mygroup_add_icon_selector));
        	rightButton.setAlpha(1);
		}else{
			rightTouchLayout.setEnabled(false);
			rightButton.setAlpha(0);
		}
	}

	/**
	 * The right button is always enabled here, whatever rightEnabled is. It shows the grid icon
	 * when the list view is active and the list icon otherwise, including when the adapter is
	 * still null.
	 */
	private void applyPersonTabStyle()
	{
		tvMomentsNearby.setTextColor(context.getResources().getColor(R.color.common_text_color_2_07));
		tvPersonsNearby.setTextColor(context.getResources().getColor(R.color.common_text_color_2));
		tvGroupsNearby.setTextColor(context.getResources().getColor(R.color.common_text_color_2_07));
		
        rightTouchLayout.setEnabled(true);
        
        filterButton.setAlpha(1);
        
        topBarClickLayout.setBackground(getResources().getDrawable(R.drawable.top_bar_click_selector));
        
		NearbyPeopleAdapter adapter = nearbyPeopleFragment.adapter;
		if (adapter != null && adapter.getViewType() == VIEW_TYPE_LIST)
		{
			rightButton.setBackground(getResources().getDrawable(R.drawable.nearby_grid_icon_selector));
			rightButton.setAlpha(1);
		}
		else
		{
			rightButton.setBackground(getResources().getDrawable(R.drawable.nearby_list_icon_selector));
			rightButton.setAlpha(1);
		}		
	}

	/**
	 * Shows the filter icon; the create button on the right is enabled and visible only when
	 * rightEnabled is true, otherwise it is disabled and made transparent.
	 */
	private void applyMomentTabStyle()
	{
		tvMomentsNearby.setTextColor(context.getResources().getColor(R.color.common_text_color_2));
		tvPersonsNearby.setTextColor(context.getResources().getColor(R.color.common_text_color_2_07));
		tvGroupsNearby.setTextColor(context.getResources().getColor(R.color.common_text_color_2_05));
		filterButton.setAlpha(1);
        topBarClickLayout.setBackground(getResources().getDrawable(R.drawable.top_bar_click_selector));
        if(rightEnabled){
        	rightTouchLayout.setEnabled(true);
        	rightButton.setBackground(getResources().getDrawable(R.drawable.moment_creat_icon_selector));
        	rightButton.setAlpha(1);
		}else{
			rightTouchLayout.setEnabled(false);
			rightButton.setAlpha(0);
		}
	}

	@Override
	protected final void initView()
	{
		topBar = (TopBarView) findViewById(R.id.nearby_activity_topbar);
		// The left and right first slots of TopBarView serve as the filter and action buttons.
		topBarClickLayout = topBar.leftFirstLayout;
		rightTouchLayout = topBar.rightFirstLayout;
		filterButton = topBar.leftFirstButton;
		rightButton = topBar.rightFirstButton;
		filterContainer = (RelativeLayout) findViewById(R.id.nearby_add_filter_view);
		selectPopupLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.nearby_activity_select, null);
		selectGenderBothButton = (Button) selectPopupLayout.findViewById(R.id.nearby_activity_select_gender_both);
		selectGenderMaleButton = (Button) selectPopupLayout.findViewById(R.id.nearby_activity_select_gender_male);
		selectGenderFemaleButton = (Button) selectPopupLayout.findViewById(R.id.nearby_activity_select_gender_Female);
		selectLocationOneDayButton = (Button) selectPopupLayout.findViewById(R.id.nearby_activity_select_location_oneday);
		locationThreeDayButton = (Button) selectPopupLayout.findViewById(R.id.nearby_activity_select_location_threeday);
		locationSevenDayButton = (Button) selectPopupLayout.findViewById(R.id.nearby_activity_select_location_sevenday);
		selectBackground = (RelativeLayout)selectPopupLayout.findViewById(R.id.nearby_activity_select_background);
		// create popup for moment
		momentSelectPopup = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.moment_activity_selector, null);
		momentSelectBackground = (RelativeLayout) momentSelectPopup.findViewById(R.id.moment_activity_select_background);
		momentGenderBothRadio = (RadioButton) momentSelectPopup.findViewById(R.id.moment_activity_select_gender_both);
		momentGenderMaleRadio = (RadioButton) momentSelectPopup.findViewById(R.id.moment_activity_select_gender_male);
		momentGenderFemaleRadio = (RadioButton) momentSelectPopup.findViewById(R.id.moment_activity_select_gender_Female);
		momentGenderRadioGroup = (RadioGroup) momentSelectPopup.findViewById(R.id.moment_activity_select_gender_layout_radiogroup);
		// The moment popup opens with "both" checked, matching the cleared user filter set just
		// below.
		momentGenderRadioGroup.check(R.id.moment_activity_select_gender_both);

		// create Fragments
		momentFragment = new NearbyMomentFragment(app, this, this);
		momentFragment.clearFilterUserId();
		nearbyPeopleFragment = new NearbyPeopleFragment(app, this, this);
		groupFragment = new NearbyGroupFragment(app, this, this);

		viewPager = (ViewPager) findViewById(R.id.viewpager_group);
		// A limit of 2 keeps all three pages alive when the pager rests on any one of them.
		viewPager.setOffscreenPageLimit(2);
		fragmentList = new ArrayList<>();
		pagerAdapter = new NearByPagerAdapter(this, getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);

		momentFragment.setLoginCallback(new NearByRefreshCallback(this));
	}

	@Override
	protected final void initData()
	{
		// The top bar's left and right slots get their callback objects here, after initView has
		// created topBar.
		topBar.leftFirstIcon = new NearByLayoutCallback(this);
		topBar.rightFirstIcon = new NearByActionClickHandler(this);
		viewPager.setOnPageChangeListener(new NearByPageChangeListener(this));

		// Every popup button, both popup backgrounds and the three title tabs go to onClick, which
		// branches on the view id.
		selectGenderBothButton.setOnClickListener(this);
		selectGenderFemaleButton.setOnClickListener(this);
		selectGenderMaleButton.setOnClickListener(this);
		selectLocationOneDayButton.setOnClickListener(this);
		locationThreeDayButton.setOnClickListener(this);
		locationSevenDayButton.setOnClickListener(this);
		selectBackground.setOnClickListener(this);
		// always add listener for moment
		momentSelectBackground.setOnClickListener(this);
		momentGenderBothRadio.setOnClickListener(this);
		momentGenderMaleRadio.setOnClickListener(this);
		momentGenderFemaleRadio.setOnClickListener(this);
		
		momentRadioButton.setOnClickListener(this);
		personRadioButton.setOnClickListener(this);
		groupRadioButton.setOnClickListener(this);		
	}
	
	float scaleFactor = 0.05f;
	
	/**
	 * Rotates the filter icon 0 to 90 degrees over 300 ms about (width/2, width/2); fillAfter
	 * keeps the end angle. If the button is not yet laid out, the width is 0 and the pivot is the
	 * top-left corner.
	 */
	final void rotateFilterIn(){
		final int width = filterButton.getWidth();
    	Animation rotateAnim = new RotateAnimation(0, 90, width / 2, width / 2); 
		rotateAnim.setDuration(300);
		rotateAnim.setFillAfter(true);
		rotateAnim.setRepeatCount(0);
		rotateAnim.setAnimationListener(new NearByFilterGridAnimListener(this));
		filterButton.startAnimation(rotateAnim);
	}

	/**
	 * Mirror of rotateFilterIn, turning 0 to -90 degrees; each rotation starts from the view's
	 * un-animated angle, not from the previous end state.
	 */
	public final void rotateFilterOut(){
		final int width = filterButton.getWidth();
		Animation rotateAnim = new RotateAnimation(0, -90, width / 2, width / 2); 
		rotateAnim.setDuration(300);
		rotateAnim.setFillAfter(true);
		rotateAnim.setRepeatCount(0);
		rotateAnim.setAnimationListener(new NearByFilterListAnimListener(this));
		filterButton.startAnimation(rotateAnim);
	}
	
    /**
     * Plays the grid-switch animation on the right button; what happens at its end is decided by
     * NearByGridAnimListener.
     */
    public final void animateGridSwitch() {
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.nearby_people_grid_anim);
		anim.setInterpolator(new LinearInterpolator());
		anim.setAnimationListener(new NearByGridAnimListener(this));
		rightButton.startAnimation(anim);
    	}
    

    /**
     * Plays the list-switch animation on the right button, and its listener handles what happens
     * at the end.
     */
    public final void animateListSwitch(){
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.nearby_people_list_anim);
		anim.setInterpolator(new LinearInterpolator());
		anim.setAnimationListener(new NearByGridIconAnimListener(this));
		rightButton.startAnimation(anim);
    }

	public final NearbyPeopleFragment getNearbyPeopleFragment()
	{
		return nearbyPeopleFragment;
	}

	public final NearbyGroupFragment getGroupFragment()
	{
		return groupFragment;
	}
		
	/**
	 * Pause the momentFragment
	 * 
	 */
	public final void refreshMomentFragment()
	{
		// Safe to call before initView has created the fragment.
		if (momentFragment != null)
		{
			momentFragment.pauseAdapter();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Each request code leads to its own action, and codes not listed are ignored.
		switch (requestCode)
		{

		case REQUEST_GET_IMAGE:
			// Cancelled results and missing data are dropped; only RESULT_OK goes on.
			if (resultCode != RESULT_CANCELED && data != null)
			{
				if (resultCode == Activity.RESULT_OK)
				{
					// The serialized list is cast to ArrayList and passed on as a string array
					// list, so its entries must be Strings.
					selectedPictures = (ArrayList) data.getSerializableExtra("OutputList");

					Intent intent = new Intent(this, NewMomentFilterActivity.class);
					intent.putStringArrayListExtra("pictures", (ArrayList) selectedPictures);
					intent.putExtra("fromMomentsActivity", true);
					// Started with REQUEST_START_FILTER_SETTING so its result comes back to the
					// next case.
					ActivityTracker.getInstance().startTrackedActivityForResult(this, intent, REQUEST_START_FILTER_SETTING);
				}

			}
			break;

		case REQUEST_START_FILTER_SETTING:
			TalentApplication.post(new NearByEmptyPeopleRefresh(this));
			break;

		case 11:
			// A result with no data posts the cache-loading task; any data posts the refresh task
			// instead.
			if (data == null)
			{
				TalentApplication.post(new NearByLoadCacheTask(this));
			}
			else
			{
				TalentApplication.post(new NearByRefreshTask(this));
			}
			break;

		case 132:
			TalentApplication.post(new NearByEmptyPeopleRefreshAlt(this));
			break;

		default:
			break;
		}

	}

	@Override
	public void onBackPressed()
	{
		// Only the people-page popup is checked here. Otherwise the group fragment's
		// hideSearchPanel is called, and the app goes to home only when that call returns false.
		if (findViewById(R.id.nearby_activity_select_layout) != null)
		{
			rotateFilterOut();
	   		filterContainer.removeView(selectPopupLayout);
		}
		else
		{
			boolean searchShown = groupFragment.hideSearchPanel();
			if (!searchShown)
			{
				AppUtils.goToHome(this);
			}
		}
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
		case R.id.nearby_activity_select_background:
			rotateFilterOut();
			filterContainer.removeView(selectPopupLayout);
			break;
		case R.id.moment_activity_select_background:
			// The background click closes the moment popup only while that popup is visible.
			if (momentSelectBackground.isShown())
			{
				rotateFilterOut();
				filterContainer.removeView(momentSelectPopup);
			}
			break;
		case R.id.nearby_activity_select_gender_both:
			// Gender filter values: null clears it, 1 is for the male button and 2 for the female
			// button; each change reloads the list at once.
			nearbyPeopleFragment.setFilterGender(null);
			nearbyPeopleFragment.reload();
			break;
		case R.id.moment_activity_select_gender_both:
			//moment center select gender
			if (viewPager.getCurrentItem() == 0)
			{
				momentFragment.setFilterUserId(null);
			}
			break;
		case R.id.moment_activity_select_gender_male:
			if (viewPager.getCurrentItem() == 0)
			{
				momentFragment.setFilterUserId(1);
			}
			break;
		case R.id.nearby_activity_select_gender_male:
			nearbyPeopleFragment.setFilterGender(1);
			nearbyPeopleFragment.reload();
			break;
		case R.id.moment_activity_select_gender_Female:
			if (viewPager.getCurrentItem() == 0)
			{
				momentFragment.setFilterUserId(2);
			}
			break;
		case R.id.nearby_activity_select_gender_Female:
			nearbyPeopleFragment.setFilterGender(2);
			nearbyPeopleFragment.reload();
			break;
		case R.id.nearby_activity_select_location_oneday:
			// Age filter values: 1 for one day, 3 for three days, and null for the seven-day
			// button.
			nearbyPeopleFragment.setFilterAge(1);
			nearbyPeopleFragment.reload();
			break;
		case R.id.nearby_activity_select_location_threeday:
			nearbyPeopleFragment.setFilterAge(3);
			nearbyPeopleFragment.reload();
			break;
		case R.id.nearby_activity_select_location_sevenday:
			nearbyPeopleFragment.setFilterAge(null);
			nearbyPeopleFragment.reload();
			break;
		case R.id.nearby_activity_moment_radiobtn:
			int position = 0;
			viewPager.setCurrentItem(position);
			
			// Moving to the moments page closes the people popup if it is open, and hides the
			// group search panel.
			if(selectPopupLayout.isShown()){
				rotateFilterOut();
				filterContainer.removeView(selectPopupLayout);
			}
				
			groupFragment.hideSearchPanel();
			break;
		case R.id.nearby_activity_person_radiobtn:
			position = 1;
			viewPager.setCurrentItem(position);
			// Moving to the people page closes the moment popup if it is open.
			if(momentSelectPopup.isShown()){
				rotateFilterOut();
				filterContainer.removeView(momentSelectPopup);
			}
			
			groupFragment.hideSearchPanel();
			break;
		case R.id.nearby_activity_group_radiobtn:
			// The groups page has no filter, so both popups are closed before switching.
			if(selectPopupLayout.isShown()){
				rotateFilterOut();
				filterContainer.removeView(selectPopupLayout);
			}
			
			if(momentSelectPopup.isShown()){
				rotateFilterOut();
				filterContainer.removeView(momentSelectPopup);
			}
			position = 2;
			viewPager.setCurrentItem(position);
			break;
		default:
			break;

		}
	}

	/**
	 * Tab labels found in onCreate whose colours are switched by the applyTabStyle helpers.
	 */
	TextView tvMomentsNearby;
	TextView tvPersonsNearby;
	TextView tvGroupsNearby;

	/**
	 * Set in onCreate from userSettings.isAccountUser; it controls the right button on the moment
	 * and group pages.
	 */
	boolean rightEnabled;
	/**
	 * Label widths after being raised to at least 60 percent of a tab.
	 */
	float nearbyWidth;
	float personWidth;
	float groupWidth;

	/**
	 * Raw measured widths, used for the tab centre values.
	 */
	private float nearbyMeasured;

	private float personMeasured;

	private float groupMeasured;
}
