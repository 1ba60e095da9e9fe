/*
 * Lets the user write a caption for a new moment over an image or video chosen earlier in the
 * flow, with #tag suggestions and location tags. onCreate finds the calling activity through
 * ActivityTracker to pick the media: the original bitmap from NewMomentFilterActivity, or from
 * NewMomentTabActivity either a video path (its first frame becomes the thumbnail) or a captured
 * bitmap. Caption text is kept in the shared ChatSessionManager instance across visits, and the
 * location comes from a cache under an hour old or an asynchronous server command. isTagTrigger,
 * scheduleTagSearch and searchTags are the steps of a #tag lookup, and showTagPopup lists
 * tagSuggestions under the caption. animateToPreview and animateToExit move fakeImage between the
 * thumbnail slot and a full-width preview, and onBackPressed reverses the preview when
 * exitAnimating is set, otherwise saving the text and leaving.
 */
package com.cydetro.chat.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import chat.application.TalentApplication;
import chat.log.TimerScheduler;

import com.cydetro.chat.ActivityTracker;
import com.cydetro.chat.BaseActivity;
import com.cydetro.chat.R;
import com.cydetro.chat.adapter.TagListAdapter;
import com.cydetro.chat.config.RuntimeStorage;
import com.cydetro.chat.database.ChatSessionManager;
import com.cydetro.chat.model.Moment;
import com.cydetro.chat.model.StickerList;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.util.FlurryEvents;
import com.cydetro.chat.util.ToastInfo;
import com.cydetro.chat.util.ToastManager;
import com.cydetro.chat.view.DescribeVideoPlayerView;
import com.cydetro.chat.view.TopBarView;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;
import com.bradavia.download.Event;
import com.bradavia.download.EventBus;
import com.bradavia.listener.KeyboardListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class NewMomentDescribeActivity extends BaseActivity {

	/**
	 * Wraps the moment as the header of a new StickerList and posts it on the shared EventBus as a
	 * "moment_add" event, with the list stored under the "moment_add_param_moment" key.
	 */
	public static void postMomentAdd(Moment paramString) {
		StickerList stickerList = new StickerList();
		stickerList.header = paramString;
		Event event = new Event("moment_add");
		event.putParam("moment_add_param_moment", stickerList);
		EventBus.getInstance().post(event);
	}

	/**
	 * Replaces the contents of paramList2 with the elements of paramList1 in order; passing the
	 * same list twice leaves it empty, because the clear runs first.
	 */
	static void copyList(List<String> paramList1,
			List<String> paramList2) {
		paramList2.clear();
		for (int i = 0; i < paramList1.size(); i++) {
			paramList2.add(paramList1.get(i));
		}
	}

	/**
	 * Shows paramString as a toast through the ToastManager singleton.
	 */
	public static void postStatusEvent(String paramString) {
		ToastInfo toastinfo = new ToastInfo(paramString);
		ToastManager.getInstance().show(toastinfo);
	}
	
	/**
	 * Shared instance from getInstance2; deviceId holds the unsent caption between visits, and
	 * statusText, userType, passwordHash and username feed the analytics calls below.
	 */
	public ChatSessionManager draft;

	private ImageView imageView;
	private boolean pendingLocationLoad = false;
	private ImageView playImage;

	int popupYOffset;

	private final String tagPrefix = " #";
	List<String> tagSuggestions = new ArrayList();
	private String tagName;
	Context contextSelf = this;
	boolean tagSearchActive = false;

	boolean pendingTagSearch = false;
	int selectedIndex = 0;
	/**
	 * True only while onCreate sets the caption programmatically, wrapping each of its setText
	 * calls.
	 */
	boolean suppressTextWatcher = false;
	boolean allowTagSearch = true;
	RuntimeStorage accountInfo = RuntimeStorage.getInstance();
	int maxPopupHeight;
	/**
	 * cachedTags and displayedTags start as copies of defaultTags (planet, city, area) and are
	 * replaced by the located city, state and country when onCreate finds a fresh cached location.
	 */
	List<String> cachedTags = new ArrayList();
	private String[] planetNames = { "Mercury", "Venus", "Earth", "Mars",
			"Jupiter", "Saturn", "Uranus", "Neptune", "Pluto" };
	boolean useCachedLocation = true;
	List displayedTags = new ArrayList();
	List defaultTags = new ArrayList();
	private String defaultCity = "Solar System";
	private String defaultArea = "Milky Way";
	/**
	 * True when the media is a bitmap and false for a video; onBackPressed and deleteVideoCache
	 * branch on it.
	 */
	boolean fromImageFlow = false;
	Bitmap selectedBitmap;
	Bitmap videoFrameBitmap;
	String videoPath = null;
	Context contextRef = this;
	int popupHeight;
	/**
	 * Deletes the temporary video only in the video flow and only when the path names an existing
	 * regular file; the image flow skips it because fromImageFlow is true.
	 */
	final void deleteVideoCache() {
		if (!fromImageFlow && videoPath !=null) {
			File file = new File(videoPath);
			if (file.exists() && file.isFile())
				file.delete();
		}
	}

	/**
	 * Reverses animateToPreview: fakeImage returns to zero translation and unit scale while
	 * imageBackgroundView fades from opaque to clear, all started together. The scale animators
	 * keep ObjectAnimator's default 300 ms, so every part ends at once, and
	 * DescribeFadeAnimatorListener receives the set's callbacks.
	 */
	final void animateToExit() {

		ObjectAnimator transYAnim = ObjectAnimator.ofFloat(fakeImage,
				"translationY", new float[] { 0.0F }).setDuration(300);
		ObjectAnimator transXAnim = ObjectAnimator.ofFloat(fakeImage,
				"translationX", new float[] { 0.0F }).setDuration(300);
		ObjectAnimator scalePicXAnim = ObjectAnimator.ofFloat(fakeImage,
				"scaleX", new float[] { 1.0F });
		ObjectAnimator scalePicYAnim = ObjectAnimator.ofFloat(fakeImage,
				"scaleY", new float[] { 1.0F });
		ObjectAnimator unvisibleAnim = ObjectAnimator.ofFloat(
				imageBackgroundView, "alpha", new float[] { 1.0F, 0.0F })
				.setDuration(300);
		AnimatorSet transYBack = new AnimatorSet();
		transYBack
				.play(transYAnim)
				.with(transXAnim)
				.with(scalePicXAnim)
				.with(scalePicYAnim)
				.with(unvisibleAnim);
		
		
		DescribeFadeAnimatorListener fadeAnimatorListener = new DescribeFadeAnimatorListener(this);
		transYBack.addListener(fadeAnimatorListener);
		
		transYBack.start();
		
	}

	/**
	 * Filled in onCreate: the translation and scale that carry fakeImage from its thumbnail slot
	 * to a full-width square in the middle of the screen.
	 */
	float imageScale;
	int fakeImageX;
	int fakeImageY;
	private int topBarOffset;
	private int sideMargin;
	private int thumbnailSize;
	private int videoTopMargin;
	private int screenHeight2;
	private int screenWidth3;
	/**
	 * When true, a back press plays animateToExit instead of leaving; onBackPressed clears it
	 * before animating.
	 */
	boolean exitAnimating = false;
	boolean popupShowing = false;

	/**
	 * Resets the search keyword to an empty string and marks the popup hidden; the dismiss is
	 * skipped when showTagPopup has never created the window.
	 */
	final void hideTagSuggestions() {
		searchKeyword = "";
		popupShowing = false;
		if (popupWindow != null)
			popupWindow.dismiss();
	}

	/**
	 * Keeps the current caption in the shared draft so onCreate can restore it the next time this
	 * screen opens; finishMomentFlow clears it.
	 */
	final void saveDraftText() {
		String str = this.descriptionEdit.getText().toString();
		this.draft.deviceId = str;
	}

	/**
	 * Compares the whole string, so it matches only a single terminator character; isTagTrigger
	 * passes it the one character just typed.
	 */
	static boolean isTagTerminator(String ipt) {
		return ipt.equals(" ") || ipt.equals(".") || ipt.equals("?")
				|| ipt.equals("\n");
	}

	/**
	 * Logs a successful publish with the draft's user type and tag status, the caption length and
	 * the tag count, each left null when the moment has no text or no tag list, then clears four
	 * draft fields so later reports start without them.
	 */
	public final void reportMomentPublish(Moment moment) {
		Integer userTypeObj = draft.userType;
		Integer momentTextLen = null;
		String momentText = moment.getText();
		if (momentText != null)
			momentTextLen = Integer.valueOf(momentText.length());
		String tagStatus = draft.statusText;		
		Integer tagNumObj =null;
		 List tags = moment.getTags();
		 if(tags !=null)
			 tagNumObj = Integer.valueOf( tags.size());
		FlurryEvents.logCreateMomentSuccess(userTypeObj, momentTextLen,
				tagStatus, tagNumObj);
		
		draft.statusText = null ;
		draft.userType = null ;		
		draft.passwordHash = null ;
		draft.username = null ;
		 
		
	}

	/**
	 * Logs the tag interaction with the draft's username and userType, which reportMomentPublish
	 * nulls after a publish.
	 */
	public final void reportTagClick(String clickType) {
		
		FlurryEvents.logCreateMoment( draft.username,  draft.userType, clickType);
	}

	private RelativeLayout backgroundLayout;
	private KeyboardListener keyboardListener;
	RelativeLayout rootLayout;
	DescribeVideoPlayerView videoPlayerView;
	ListView popupListView;
	TagListAdapter tagAdapter;
	String searchKeyword;
	PopupWindow popupWindow;
	RelativeLayout popupListFather ;
	private RelativeLayout mediaLayout;
	EditText descriptionEdit;
	
	View popupView ;
	String planetName;
	String cityName;
	TextView cityNameView;
	String areaName;
	RelativeLayout locationLayout ;
	 RelativeLayout locationLayoutFake;
	 TextView countView ;
	 RelativeLayout imageBackgroundView ;

	public TopBarView topBar;

	private RelativeLayout relativeLayout;

	ImageView fakeImage;

	/**
	 * Looks up every view this screen uses; onCreate calls it after setContentView so the ids
	 * resolve, and before initData, which attaches listeners to these views.
	 */
	@Override
	protected final void initView() {
		topBar = (TopBarView) findViewById(R.id.newmoment_descrip_profile_activity_topbar);
		countView = (TextView) findViewById(R.id.count_layout);
		rootLayout = (RelativeLayout) findViewById(R.id.activity_newmomentfilter_rootlayout);
		
		descriptionEdit = (EditText) findViewById(R.id.description_edittext);
		relativeLayout = (RelativeLayout) findViewById(R.id.description_edittext_layout);
		imageView = (ImageView) findViewById(R.id.moment_image_view);
		playImage = (ImageView) findViewById(R.id.play_image);
		mediaLayout = ((RelativeLayout) findViewById(R.id.moment_imageandvideo_layout));
		cityNameView = (TextView) findViewById(R.id.city_name);
		locationLayout = (RelativeLayout) findViewById(R.id.moment_location_layout);
		locationLayoutFake = (RelativeLayout) findViewById(R.id.moment_location_layout_fake);
		backgroundLayout = (RelativeLayout) findViewById(R.id.background_layout);
		imageBackgroundView = (RelativeLayout) findViewById(R.id.Imageview_background_view);
		fakeImage = (ImageView) findViewById(R.id.fake_image);
		videoPlayerView = (DescribeVideoPlayerView) findViewById(R.id.video_player_view);
	}

	
	
	/**
	 * Attaches the click, text and keyboard-layout listeners, each built with this activity to
	 * call back into; the top bar takes its two callbacks as field assignments.
	 */
	@Override
	protected final void initData() {
		keyboardListener = new KeyboardHeightListener(this);
		AppUtils.addLayoutListener(this, keyboardListener);
		imageBackgroundView.setOnClickListener(new SendClickListener(this));
		imageView.setOnClickListener(new DraftClickListener(this));
		backgroundLayout.setOnClickListener(new InputFocusClickListener(this));
		
		topBar.leftFirstIcon = (new ExitConfirmListener(this));
		descriptionEdit.addTextChangedListener(new ContentWatcher(this));
		descriptionEdit.setOnClickListener(new CloseClickListener(this));
		relativeLayout.setOnClickListener(new DescribeFocusClickListener(this));
		mediaLayout.setOnClickListener(new DescribeActionClickListener(this));
		 topBar.rightFirstIcon = (new DescribeBackCallback(this));
		 locationLayout.setOnClickListener(new DescribeShowPanelClickListener(this));
		 locationLayoutFake.setOnClickListener(new DescribeHidePanelClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newmomentdescribe_layout);
		// The draft is the shared instance, so caption and analytics fields carry over between
		// screens; passwordHash is overwritten with a fixed string that reportMomentPublish later
		// clears.
		draft =ChatSessionManager.getInstance2();
		draft.passwordHash = "param_public_from_CreateMomentCaption";
		initView();
		initData();

		// nextInt(9) returns 0 to 8, one index for each of the nine planetNames entries.
		int randomIndex = new Random().nextInt(9);
		planetName = this.planetNames[randomIndex];
		cityName = this.defaultCity;
		areaName = this.defaultArea;

		defaultTags.add(this.planetName);
		defaultTags.add(this.cityName);
		defaultTags.add(this.areaName);
		// Both tag lists start with the three defaults until a location is applied.
		copyList(this.defaultTags, this.cachedTags);
		copyList(this.defaultTags, this.displayedTags);

		// Initial height of four 40dp rows; showTagPopup recomputes it from the suggestion count.
		popupHeight = AppUtils.dpToPx(contextRef, 40) * 4;
		screenWidth3 = AppUtils.getScreenWidth(contextRef);
		screenHeight2 = AppUtils.getScreenHeight(contextRef);
		topBarOffset = AppUtils.dpToPx(contextRef, 76 + 151);
		sideMargin = AppUtils.dpToPx(contextRef, 16);
		thumbnailSize = AppUtils.dpToPx(contextRef, 105);
		// Example: on a 1080x1920 screen where 105dp is 315 px, 16dp is 48 px and 227dp is 681 px,
		// fakeImageX = 540 - 157 - 48 = 335, fakeImageY = 960 - 157 - 681 = 122, imageScale = 1080
		// / 315 ≈ 3.43 and videoTopMargin = (1920 - 1080) / 2 = 420.
		fakeImageX = screenWidth3 / 2 - thumbnailSize / 2 - sideMargin;
		fakeImageY = screenHeight2 / 2 - thumbnailSize / 2 - topBarOffset;
		imageScale = (screenWidth3 + 0.0F) / (thumbnailSize + 0.0F);
		videoTopMargin = (screenHeight2 - screenWidth3) / 2;
		// The video player becomes a screen-wide square, centred vertically by videoTopMargin.
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) videoPlayerView
				.getLayoutParams();
		layoutParams.topMargin = videoTopMargin;
		layoutParams.height = screenWidth3;
		layoutParams.width = screenWidth3;

		Intent intent = getIntent();
		this.tagName = intent.getStringExtra("newmomenttagname");
		// A passed tag name pre-fills the caption as "#name " with the cursor at its end, capped
		// at index 140: a 150-character name gives a 152-character text and a cursor at 140.
		if (this.tagName != null) {
			this.suppressTextWatcher = true;
			this.descriptionEdit.setText("#" + this.tagName + " ");
			String str = this.descriptionEdit.getText().toString();
			int i = str.length();
			if (i >= 140)
				this.descriptionEdit.setSelection(140);
			else
				this.descriptionEdit.setSelection(i);
			this.suppressTextWatcher = false;
		}
		// Saved draft text is set after the tag pre-fill, so when both exist the draft replaces
		// the tag text.
		if (this.draft.deviceId != null) {
			this.suppressTextWatcher = true;
			String uidStr = this.draft.deviceId;
			this.descriptionEdit.setText(uidStr);
			this.suppressTextWatcher = false;
		}
		Activity localActivity = ActivityTracker.getInstance()
				.getActivityFromIntent(intent);
		if (localActivity != null) {
			// A caller from the filter screen supplies its original bitmap, shown both as the
			// thumbnail and on fakeImage for the preview animation.
			if ((localActivity instanceof NewMomentFilterActivity)) {
				this.selectedBitmap = ((NewMomentFilterActivity) localActivity)
						.getOriginalBitmap();
				this.imageView.setImageBitmap(this.selectedBitmap);
				this.fakeImage.setImageBitmap(this.selectedBitmap);
				this.imageView.setVisibility(View.VISIBLE);
				this.fromImageFlow = true;
			}
			if ((localActivity instanceof NewMomentTabActivity)) {
				// The type extra defaults to 132 when absent; 133 takes the video branch, 132 the
				// captured-bitmap branch, and any other value leaves the media views untouched.
				int i = intent.getIntExtra("newmomenttype", 132);
				if (i == 133) {
					this.videoPath = intent
							.getStringExtra("videocachepath");
					if (this.videoPath != null) {
						
					
						// The frame at time 0 becomes the thumbnail; release runs in finally
						// whether or not decoding succeeds, and an exception from release itself
						// is ignored.
						MediaMetadataRetriever localObject = new MediaMetadataRetriever();
						try {
							localObject.setDataSource(this.videoPath);
							this.videoFrameBitmap = localObject
									.getFrameAtTime(0L);
						} finally {
							try {
								localObject.release();
							} catch (Exception e) {
							}
						}
						this.playImage.setVisibility(View.VISIBLE);
						this.imageView.setVisibility(View.VISIBLE);
						this.imageView.setImageBitmap(this.videoFrameBitmap);
						this.fakeImage.setImageBitmap(this.videoFrameBitmap);
						this.videoPlayerView.setVideoPath(this.videoPath);
						this.fromImageFlow = false;
					}
				} else if (i == 132) {
					selectedBitmap = ((NewMomentTabActivity) localActivity)
							.getSecondTab().getCapturedBitmap();
					this.imageView.setImageBitmap(this.selectedBitmap);
					this.imageView.setVisibility(View.VISIBLE);
					this.fromImageFlow = true;
				}
			}
		}
		// A fresh cached location replaces the tags and returns early, skipping the server command
		// below.
		if (accountInfo.isLocation()) {
			long l1 = accountInfo.getLocateTime();
			if (l1 != -1) {
				long l2 = System.currentTimeMillis() - l1;
				// a cached location is used for up to one hour
				if ((l2 <= 3600000L)) {
					// Read back as CityLoadResultListener stored them: city, state, country.
					this.cityName = accountInfo.getCityLocated();
					this.areaName = accountInfo.getStateLocated();
					this.planetName = accountInfo.getCountryLocated();
					// A city that is null, empty or the text "null" falls through to the server
					// lookup. cityName, areaName and planetName have still been overwritten with
					// the cached values.
					if ((this.cityName != null)
							&& (!this.cityName.equals(""))
							&& (!this.cityName.equals("null"))) {
						this.cachedTags.clear();
						this.cachedTags.add(this.cityName);
						this.cachedTags.add(this.areaName);
						this.cachedTags.add(this.planetName);
						copyList(this.cachedTags, this.displayedTags);
						if (this.useCachedLocation) {
							TalentApplication.runOnUiThread(new DescribeTextUpdater(this));
						}
						return;
					}
				}
			}
		}
		// Reached when no usable cached location exists; CityLoadResultListener receives the
		// asynchronous result.
		Command command = new Command("INearByModule", "getLocationFromServer");
		command.addCallback(new CityLoadResultListener(this));
		CommandCenter.getInstance().executeAsync(command);
	}

	/**
	 * Two-stage back: with exitAnimating set, a press only runs animateToExit; otherwise the
	 * caption is saved, any cached video deleted, and the activity leaves with a slide transition.
	 * In the video flow the player is first hidden and paused and fakeImage shown, so either path
	 * shows the still frame.
	 */
	@Override
	public void onBackPressed() {
		if (this.fromImageFlow) {
			if (this.exitAnimating) {
				this.exitAnimating = false;
				animateToExit();
			} else {
				saveDraftText();
				deleteVideoCache();
				super.onBackPressed();
				this.overridePendingTransition(R.anim.slide_left_in2,
						R.anim.slide_right_out);
			}
		} else {
			this.fakeImage.setVisibility(View.VISIBLE);
			this.videoPlayerView.setVisibility(View.GONE);
			this.videoPlayerView.pause();
			if (this.exitAnimating) {
				this.exitAnimating = false;
				animateToExit();
			} else {
				saveDraftText();
				deleteVideoCache();
				super.onBackPressed();
				this.overridePendingTransition(R.anim.slide_left_in2,
						R.anim.slide_right_out);
			}
		}
	}

	/**
	 * Shows the loading overlay, then runs MomentPublishTask on a new thread so publishing does
	 * not block the UI thread.
	 */
	static void startImagePost(NewMomentDescribeActivity activity) {
		AppUtils.showLoading(activity, activity.rootLayout);
		new Thread(new MomentPublishTask(activity)).start();
	}

	/**
	 * Same as startImagePost but runs DescribePublishTask.
	 */
	static void startVideoPost(NewMomentDescribeActivity activity) {
		AppUtils.showLoading(activity, activity.rootLayout);
		new Thread(new DescribePublishTask(activity)).start();
	}

	/**
	 * Clears the saved caption and finishes every tracked tab, filter and describe activity,
	 * ending the whole moment flow.
	 */
	static void finishMomentFlow(NewMomentDescribeActivity activity) {
		activity.draft.deviceId = null;
		ActivityTracker.getInstance().finishActivitiesOfClass(NewMomentTabActivity.class);
		ActivityTracker.getInstance().finishActivitiesOfClass(NewMomentFilterActivity.class);
		ActivityTracker.getInstance().finishActivitiesOfClass(NewMomentDescribeActivity.class);
	}

	/**
	 * The popup, its list and adapter are built on the first call and reused; later calls only
	 * refresh the adapter from tagSuggestions. The window wraps its content (-2 is WRAP_CONTENT),
	 * is not focusable so the caption keeps keyboard input, and is shown below descriptionEdit
	 * shifted up by the edit text's layout height.
	 */
	static void showTagPopup(NewMomentDescribeActivity activity) {
		activity.popupShowing = true;
		if (activity.popupWindow == null) {
			int editWidth = activity.descriptionEdit.getLayoutParams().width;
			activity.popupView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.newmoment_popwindow_layout, null);
			activity.popupListView = (ListView) activity.popupView.findViewById(R.id.pop_listview);
			int listWidth = activity.descriptionEdit.getWidth();
			activity.popupListFather = (RelativeLayout) activity.popupView.findViewById(R.id.listview_father);
			// The list matches the edit text's measured width, read only when the popup is first
			// built.
			activity.popupListFather.getLayoutParams().width = listWidth;
			activity.tagAdapter = new TagListAdapter(activity.contextSelf, activity.tagSuggestions);
			activity.popupListView.setAdapter(activity.tagAdapter);
			activity.tagAdapter.setListener(new TagSuggestionSelectListener(activity));
			activity.popupWindow = new PopupWindow(activity.popupView, -2, -2, false);
			activity.popupWindow.setOutsideTouchable(true);
		} else {
			activity.tagAdapter.notifyDataSetChanged();
		}
		// each suggestion row is 40dp high; the list is capped at maxPopupHeight
		activity.popupHeight = AppUtils.dpToPx(activity.contextRef, 40) * activity.tagSuggestions.size();
		// Rows are 40dp each. Above maxPopupHeight the list is fixed at that height; otherwise it
		// wraps its content.
		if (activity.popupHeight > activity.maxPopupHeight) {
			activity.popupListFather.getLayoutParams().height = activity.maxPopupHeight;
		} else {
			activity.popupListFather.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
		}
		activity.popupYOffset = activity.descriptionEdit.getLayoutParams().height;
		activity.popupWindow.showAsDropDown(activity.descriptionEdit, 0, -activity.popupYOffset);
	}

	// Tells whether the character typed at index starts a #tag (after a space or line break)
	// or continues one that is already being typed.
	static boolean isTagTrigger(NewMomentDescribeActivity activity, CharSequence text, int index) {
		// Example: for "hi #" at index 3, typed ends in " #", so the result is true; at index 1
		// only "\n#" qualifies, and a "#" at index 0 is not matched. While a search is active, a
		// space, dot, question mark or line break at index ends it, hiding the popup and returning
		// false.
		boolean trigger = false;
		if (activity.tagSearchActive) {
			if (isTagTerminator(text.toString().substring(0, index + 1).substring(index))) {
				activity.hideTagSuggestions();
			} else {
				trigger = true;
			}
		} else {
			String typed = text.toString().substring(0, index + 1);
			if (typed.length() >= 2) {
				if (index > 1) {
					if (typed.substring(index - 1).equals(" #") || typed.substring(index - 1).equals("\n#")) {
						trigger = true;
					}
				} else if (index == 1 && typed.equals("\n#")) {
					trigger = true;
				}
			}
		}
		return trigger;
	}

	/**
	 * True for a non-empty string free of space, dot, question mark and line break, the characters
	 * isTagTerminator treats as ending a tag.
	 */
	static boolean isValidTag(String tag) {
		return tag.length() > 0 && !tag.contains(" ") && !tag.contains(".") && !tag.contains("?")
				&& !tag.contains("\n");
	}

	/**
	 * Runs TagSearchTask with the keyword after a 500 ms delay via TimerScheduler.
	 */
	static void scheduleTagSearch(NewMomentDescribeActivity activity, String keyword) {
		TimerScheduler.schedule(new TagSearchTask(activity, keyword), 500L);
	}

	// Collects the distinct words that follow a "#", each ending at a space, dot or line break.
	static List extractTags(String text) {
		// Example: "a #cat. #dog #cat" splits into "a ", "cat. ", "dog ", "cat"; the first piece
		// precedes any "#" and is skipped, the dot ends "cat", the space ends "dog", and the last
		// "cat" reaches its end but is already listed, giving [cat, dog].
		List tags = new ArrayList();
		String[] parts = text.split("#");
		if (parts.length > 0) {
			for (int i = 1; i < parts.length; i++) {
				StringBuilder builder = new StringBuilder();
				String part = parts[i];
				int index = 0;
				while (index < part.length()) {
					String ch = part.substring(index, index + 1);
					boolean tagChar;
					switch (ch) {
						case " ":
							tagChar = false;
							break;
						case ".":
							tagChar = false;
							break;
						case "#":
							tagChar = false;
							break;
						case "\n":
							tagChar = false;
							break;
						default:
							tagChar = true;
							break;
					}
					if (tagChar) {
						builder.append(ch);
						// A tag running to the end of its piece meets no terminator, so it is
						// added here on its last character.
						if (index == part.length() - 1) {
							String tag = builder.toString();
							if (!tags.contains(tag)) {
								tags.add(tag);
							}
						}
						index++;
						continue;
					}
					String tag = builder.toString();
					if (!tags.contains(tag)) {
						tags.add(tag);
					}
					break;
				}
			}
		}
		return tags;
	}

	/**
	 * Sends the keyword with the arguments 0 and 50 to the tag module asynchronously;
	 * TagSearchResultListener receives the result together with the keyword that was searched.
	 */
	static void searchTags(NewMomentDescribeActivity activity, String keyword) {
		Command command = new Command("ITagModule", "searchTagsByKeyWord", keyword, 0, 50);
		command.addCallback(new TagSearchResultListener(activity, keyword));
		CommandCenter.getInstance().executeAsync(command);
	}

	/**
	 * Hides the keyboard and tag popup, shows imageBackgroundView, then moves fakeImage by
	 * fakeImageX and fakeImageY and scales it by imageScale while the background fades in, all
	 * over 300 ms; DescribeExpandAnimatorListener receives the set's callbacks.
	 */
	static void animateToPreview(NewMomentDescribeActivity activity) {
		AppUtils.hideKeyboardFromEditText(activity.descriptionEdit);
		activity.hideTagSuggestions();
		activity.imageBackgroundView.setVisibility(View.VISIBLE);
		ObjectAnimator transYAnim = ObjectAnimator.ofFloat(activity.fakeImage,
				"translationY", new float[] { activity.fakeImageY }).setDuration(300);
		ObjectAnimator transXAnim = ObjectAnimator.ofFloat(activity.fakeImage,
				"translationX", new float[] { activity.fakeImageX }).setDuration(300);
		ObjectAnimator scalePicXAnim = ObjectAnimator.ofFloat(activity.fakeImage,
				"scaleX", new float[] { activity.imageScale });
		ObjectAnimator scalePicYAnim = ObjectAnimator.ofFloat(activity.fakeImage,
				"scaleY", new float[] { activity.imageScale });
		ObjectAnimator visibleAnim = ObjectAnimator.ofFloat(
				activity.imageBackgroundView, "alpha", new float[] { 0.0F, 1.0F })
				.setDuration(300);
		AnimatorSet transYForward = new AnimatorSet();
		transYForward
				.play(transYAnim)
				.with(transXAnim)
				.with(scalePicXAnim)
				.with(scalePicYAnim)
				.with(visibleAnim);
		transYForward.addListener(new DescribeExpandAnimatorListener(activity));
		transYForward.start();
	}

	@Override
	 protected void onDestroy() {
		 super.onDestroy(); 
	  }
}
