/*
 * Shows a master notification switch and nine per-event switches. onCreate finds the views,
 * attaches a toggle listener and a click listener to every switch, sends a
 * cancelSettingNotification command, and then copies each stored value from RuntimeStorage into
 * both a local flag and its switch. The master value also decides whether the nine other switches
 * can be used. On back, if settingChanged is true, all ten local values are sent together through
 * a setUserNotificationSetting command. The switch listeners are separate classes given this
 * activity, and the local flags are package-private.
 */
package com.cydetro.chat.activity;

import android.os.Bundle;
import android.widget.RelativeLayout;

import com.cydetro.chat.R;
import com.cydetro.chat.config.RuntimeStorage;
import com.cydetro.chat.database.ChatSessionManager;
import com.cydetro.chat.view.NotificationToggleButton;
import com.cydetro.chat.view.TopBarView;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;

public class NotificationActivity extends SlidingActivity {
	public TopBarView topBar;
	private RelativeLayout rootLayout, buttonLayout;
	/**
	 * manageSwitch is the master; setToggleClickable enables or greys out the other nine.
	 */
	NotificationToggleButton manageSwitch, soundSwitch, vibrateSwitch, previewTextSwitch, messageAlertSwitch, newMomentsSwitch, commentSwitch,
			likeSwitch, newFollowerSwitch, newVisitorSwitch;
	private RuntimeStorage settings = RuntimeStorage.getInstance();
	private ChatSessionManager appState = ChatSessionManager.getInstance2();


	/**
	 * Changes the nine setting switches together: alpha 1 and clickable when enabled, alpha 0.5
	 * and not clickable otherwise. manageSwitch itself is never changed here.
	 */
	void setToggleClickable(boolean enable) {
		if (enable) {
			buttonLayout.setAlpha(1.0f);
			soundSwitch.setClickable(true);
			vibrateSwitch.setClickable(true);
			previewTextSwitch.setClickable(true);
			messageAlertSwitch.setClickable(true);
			newMomentsSwitch.setClickable(true);
			commentSwitch.setClickable(true);
			likeSwitch.setClickable(true);
			newFollowerSwitch.setClickable(true);
			newVisitorSwitch.setClickable(true);
		} else {
			buttonLayout.setAlpha(0.5f);
			soundSwitch.setClickable(false);
			vibrateSwitch.setClickable(false);
			previewTextSwitch.setClickable(false);
			messageAlertSwitch.setClickable(false);
			newMomentsSwitch.setClickable(false);
			commentSwitch.setClickable(false);
			likeSwitch.setClickable(false);
			newFollowerSwitch.setClickable(false);
			newVisitorSwitch.setClickable(false);
		}
	}

	/**
	 * Local copy of each setting, overwritten from RuntimeStorage in onCreate and sent as a whole
	 * by uploadNotificationSettings; these initial values only stand until onCreate reads storage.
	 */
	boolean notificationEnabled = true;
	/**
	 * A string, not a flag: "default" when sound is on and "" when it is off.
	 */
	String soundType = "default";
	boolean vibrateEnabled = true;
	boolean previewTextEnabled = true;
	boolean messageAlertEnabled = true;
	boolean commentEnabled = true;
	boolean newMomentsEnabled = true;
	boolean likeEnabled = true;
	boolean newFollowerEnabled = true;
	boolean newVisitorEnabled = true;
	/**
	 * Gates the upload on back; it starts false, so leaving without a change sends nothing.
	 */
	boolean settingChanged = false;
	
	final void uploadNotificationSettings() { 
		// Arguments are positional, in this order: master, sound, vibrate, preview text, stranger
		// message alert, comment, new moments, like, new follower, new visitor. Comment comes
		// before new moments here, unlike the switch order. All ten values are sent, not only the
		// changed ones.
		Command request = new Command("IUserModule", "setUserNotificationSetting", notificationEnabled, soundType, vibrateEnabled,
				previewTextEnabled, messageAlertEnabled, commentEnabled, newMomentsEnabled, likeEnabled, newFollowerEnabled, newVisitorEnabled);
		CommandCenter.getInstance().executeAsync(request);
	}

	@Override
	protected final void initView() {
		rootLayout = (RelativeLayout) findViewById(R.id.root_layout);
		buttonLayout = (RelativeLayout) findViewById(R.id.button_layout);
		manageSwitch = (NotificationToggleButton) findViewById(R.id.manage_button_switch);
		soundSwitch = (NotificationToggleButton) findViewById(R.id.sound_layout_switch);
		vibrateSwitch = (NotificationToggleButton) findViewById(R.id.vibrate_layout_switch);
		previewTextSwitch = (NotificationToggleButton) findViewById(R.id.show_preview_text_switch);
		messageAlertSwitch = (NotificationToggleButton) findViewById(R.id.message_alert_from_starnger_switch);
		newMomentsSwitch = (NotificationToggleButton) findViewById(R.id.new_moments_from_friends_layout_switch);
		commentSwitch = (NotificationToggleButton) findViewById(R.id.comment_layout_switch);
		likeSwitch = (NotificationToggleButton) findViewById(R.id.like_layout_switch);
		newFollowerSwitch = (NotificationToggleButton) findViewById(R.id.new_follower_layout_switch);
		newVisitorSwitch = (NotificationToggleButton) findViewById(R.id.new_visitor_layout_switch);
		topBar = (TopBarView) findViewById(R.id.nitification_activity_topbar);
	}

	@Override
	protected final void initData() {
		// Each switch gets its own pair of listener classes, a toggle listener and a separate
		// click listener.
		manageSwitch.setToggleListener(new NotificationCallbackToggleListener(this));
		manageSwitch.setOnClickListener(new NotificationManageToggleListener(this));
		soundSwitch.setToggleListener(new NotificationSoundSwitchCallback(this));
		soundSwitch.setOnClickListener(new NotificationDefaultToggleListener(this));
		vibrateSwitch.setToggleListener(new NotificationVibrateSwitchCallback(this));
		vibrateSwitch.setOnClickListener(new NotificationVibrateToggleListener(this));
		previewTextSwitch.setToggleListener(new NotificationPreviewTextSwitchCallback(this));
		previewTextSwitch.setOnClickListener(new NotificationPreviewTextToggleListener(this));
		messageAlertSwitch.setToggleListener(new NotificationMessageAlertSwitchCallback(this));
		messageAlertSwitch.setOnClickListener(new NotificationMessageAlertToggleListener(this));
		newMomentsSwitch.setToggleListener(new NotificationNewMomentsSwitchCallback(this));
		newMomentsSwitch.setOnClickListener(new NotificationNewMomentsToggleListener(this));
		commentSwitch.setToggleListener(new NotificationCommentSwitchCallback(this));
		commentSwitch.setOnClickListener(new NotificationCommentToggleListener(this));
		likeSwitch.setToggleListener(new NotificationLikeSwitchCallback(this));
		likeSwitch.setOnClickListener(new NotificationLikeToggleListener(this));
		newFollowerSwitch.setToggleListener(new NotificationNewFollowerSwitchCallback(this));
		newFollowerSwitch.setOnClickListener(new NotificationNewFollowerToggleListener(this));
		newVisitorSwitch.setToggleListener(new NotificationNewVisitorSwitchCallback(this));
		newVisitorSwitch.setOnClickListener(new NotificationNewVisitorToggleListener(this));

		topBar.leftFirstIcon = new NotificationBackListener(this);
	}

	@Override
	public void onBackPressed() {
		// The upload is started with executeAsync and the screen closes right after without using
		// any result.
		if (settingChanged) {
			uploadNotificationSettings();
		}
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notification);
		// initView must run before initData, since initData attaches listeners to the views
		// initView looks up.
		initView();
		initData();

		// Sent on every open, before the stored settings are read.
		Command request = new Command("IUserModule", "cancelSettingNotification");
		CommandCenter.getInstance().executeAsync(request);

		// Each stored value sets both a local flag and its switch; only the master value also sets
		// whether the other switches can be used.
		if (settings.isNotificationAlert()) {
			notificationEnabled = true;
			manageSwitch.toggleOn();
			setToggleClickable(true);
		} else {
			notificationEnabled = false;
			manageSwitch.toggleOff();
			setToggleClickable(false);
		}
		if (settings.isNotificationSound()) {
			soundType = "default";
			soundSwitch.toggleOn();
		} else {
			soundType = "";
			soundSwitch.toggleOff();
		}
		if (settings.isNotificationVibrate()) {
			vibrateEnabled = true;
			vibrateSwitch.toggleOn();
		} else {
			vibrateEnabled = false;
			vibrateSwitch.toggleOff();
		}
		if (settings.isShowPreviewText()) {
			previewTextEnabled = true;
			previewTextSwitch.toggleOn();
		} else {
			previewTextEnabled = false;
			previewTextSwitch.toggleOff();
		}
		if (settings.isFromStrangerAlert()) {
			messageAlertEnabled = true;
			messageAlertSwitch.toggleOn();
		} else {
			messageAlertEnabled = false;
			messageAlertSwitch.toggleOff();
		}
		if (settings.isFriendMomentAlert()) {
			newMomentsEnabled = true;
			newMomentsSwitch.toggleOn();
		} else {
			newMomentsEnabled = false;
			newMomentsSwitch.toggleOff();
		}
		if (settings.isCommentAlert()) {
			commentEnabled = true;
			commentSwitch.toggleOn();
		} else {
			commentEnabled = false;
			commentSwitch.toggleOff();
		}
		if (settings.isLikeAlert()) {
			likeEnabled = true;
			likeSwitch.toggleOn();
		} else {
			likeEnabled = false;
			likeSwitch.toggleOff();
		}
		if (settings.isNewFollowerAlert()) {
			newFollowerEnabled = true;
			newFollowerSwitch.toggleOn();
		} else {
			newFollowerEnabled = false;
			newFollowerSwitch.toggleOff();
		}
		if (settings.isNewVisitorAlert()) {
			newVisitorEnabled = true;
			newVisitorSwitch.toggleOn();
		} else {
			newVisitorEnabled = false;
			newVisitorSwitch.toggleOff();
		}
	}
}
