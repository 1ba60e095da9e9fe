/*
 * Shows one pending request to join a group and lets the user approve it, reject it, or open the
 * applicant's profile. onCreate inflates the views, wires the listeners, and then reads the notice
 * from the notification activity that launched this one. It copies the applicant and application
 * fields into the views and stores the three ids that onClick later sends in asynchronous
 * commands, whose callbacks receive the result. The avatar thumbnail is decoded from a local cache
 * file, or downloaded in the background when that file is absent. initView must run before
 * initData, because initData attaches listeners to the views that initView finds.
 */
package com.cydetro.chat.activity.createGroup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydetro.chat.ActivityTracker;
import com.cydetro.chat.R;
import com.cydetro.chat.activity.PeopleProfileActivity;
import com.cydetro.chat.activity.SlidingActivity;
import com.cydetro.chat.config.RuntimeStorage;
import com.cydetro.chat.model.NearbyUser;
import com.cydetro.chat.model.UserProfile;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.view.TopBarView;
import com.cydetro.chat.view.photoview.TalentRoundImageView;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;
import chat.format.TemplateResources;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactGroupApplicationActivity extends SlidingActivity implements View.OnClickListener{
	
	private RuntimeStorage session = RuntimeStorage.getInstance();
	private Context context = this;
    private ContactGroupNotificationActivity notificationActivity;
    private ApplicationNotice notice;
    private NearbyUser application;
    private UserProfile applicant;
    private String groupName;

	private RelativeLayout userItemLayout;
    private TextView nameView, ageView, timeView, signView;
    private ImageView genderImage;
    private RelativeLayout genderLayout;
    private TextView reasonView, refuseView,agreeView, joinTextView;
    TalentRoundImageView avatarView;
	public TopBarView topBar;
	
	private String applicationId;
	private String groupId;
	private String userId;
	RelativeLayout operationLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.group_application_operation_layout);
		initView();
		initData();
		Intent intent = getIntent();
		// The launching activity is found through the tracker from this intent, and the notice
		// comes from its getListener. When the notice is null, every view keeps its layout default
		// and the ids stay null.
		notificationActivity = (ContactGroupNotificationActivity) ActivityTracker.getInstance().getActivityFromIntent(intent);
		notice = notificationActivity.getListener();
		if(notice != null){
			application = notice.getUser();
			applicant = notice.getProfile();
			groupName = notice.getReason();
			if(applicant != null){
				// These are the only places the ids sent by onClick are set. groupId is taken from
				// the application's getNickName and applicationId from its getId. This block reads
				// application without first checking it for null.
				groupId = application.getNickName();
				userId = applicant.getId();
				applicationId = application.getId();
				String nickName = applicant.getName();
				nameView.setText(nickName);
				int gender = applicant.getGender();
				// Only the value 2 selects the female styling; any other value, including 0, shows
				// the male styling.
				if(gender == 2){
					genderLayout.setBackgroundResource(R.drawable.user_gender_bg_female);
					genderImage.setBackgroundResource(R.drawable.girl);
				}else{
					genderLayout.setBackgroundResource(R.drawable.user_gender_bg_male);
					genderImage.setBackgroundResource(R.drawable.boy);
				}
				// Only the first icon is used; without icons the avatar is skipped.
				if(applicant.getIcons() != null && applicant.getIcons().length > 0){
				String iconUrl = applicant.getIcons()[0].getThumbnailResourceId();
				// The cache path is derived from the URL. If nothing exists there, or it is not a
				// regular file, a download is started and its handler is given the path. Otherwise
				// the file is decoded synchronously on the UI thread.
				String hybridKey = AppUtils.getCachePath(iconUrl);
				File file = new File(hybridKey);
				if(!file.exists() || !file.isFile()){
					Command downloadCmd = new Command("IDownloadModule", "download", iconUrl);
					downloadCmd.addCallback(new ContactGroupApplicationResultHandler(this, hybridKey));
					CommandCenter.getInstance().executeAsync(downloadCmd);
				}else{
					Bitmap bm = BitmapFactory.decodeFile(hybridKey);
					avatarView.setImageBitmap(bm);
				}
				}
				Long birth = applicant.getBirth();
				Integer age = 0;
				if(birth != null){
					Date date = new Date();
					long now = date.getTime();
					// Whole days come from dividing the millisecond difference by 86,400,000, and
					// years from dividing the days by 365 with truncation, ignoring leap days. For
					// example, 10,000 days gives age 27. A null birth leaves the displayed age at
					// "0".
					Long day = (now - birth)/86400000L;
					age = (int) (day/365);
				}
				ageView.setText(age.toString());
			}
			if(application != null){
				if(groupName != null){
					TemplateResources templateRes = TemplateResources.getInstance();
					String[] arr = {groupName};
					JSONObject jsonObject = new JSONObject();
					String bodyText = null;
					// The group name is the template argument. The callback is given formatArr
					// {2}, the nickname replacement and decoratorArr, so anything it adds to
					// decoratorArr is serialized next to the text as {"content": ..., "decorator":
					// [...]} for setDecoratedText.
					int[] formatArr = {2};
					String[] replacement = {application.getNickName()};
					JSONArray decoratorArr = new JSONArray();
					bodyText = templateRes.formatString(R.string.group_title_70, arr, new TextFormatCallback(this,formatArr,replacement,decoratorArr));
					try {
						jsonObject.put("content", bodyText);
						jsonObject.put("decorator", decoratorArr);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					String body = jsonObject.toString();
					AppUtils.setDecoratedText(joinTextView, body,context);
				}
				// The text shown as the reason is read from the application's getUserId.
				String reason = application.getUserId();
				reasonView.setText(reason);
				Long time = application.getJoinTime();
				String stringDate = null;
				if(time != null){
					stringDate = AppUtils.formatRelativeTime(time);
				}
				// With no join time, stringDate is still null here, so the time view is given null
				// text.
				timeView.setText(stringDate);
				Double friendLongitude = application.getLongitude();
				Double friendLatitude = application.getLatitude();
				Double currentLongitude = session.getLongitude();
				Double currentLatitude = session.getLatitude();
				Double distance = null;
				// The distance from getDistance is divided by 1000 to show kilometres. Missing
				// friend coordinates set the sentinel -1.0, which later hides signView.
				if(friendLongitude != null && friendLatitude != null){
					distance = AppUtils.getDistance(friendLongitude, friendLatitude, currentLongitude, currentLatitude);
					distance = distance / 1000;
				}else{
					distance = -1.0;
				}
				stringDate = null;
				// The pattern gives two decimals with DecimalFormat's default half-even rounding,
				// so 1234.5 becomes 1.2345 and is shown as "1.23km".
				DecimalFormat df = new DecimalFormat("######0.00");
				if(distance == null || distance ==-1.0){
				}else{
					stringDate = df.format(distance)+"km";
				}
				if(stringDate == null){
					signView.setVisibility(View.GONE);
				}else{
					signView.setText(stringDate);
				}
			}
		}
	}
	
	@Override
	protected final void initView() {
		operationLayout = (RelativeLayout) findViewById(R.id.group_application_operation_layout);
		genderLayout = (RelativeLayout) findViewById(R.id.user_item_layout_gender);
		genderImage = (ImageView) findViewById(R.id.gender_image);
		avatarView = (TalentRoundImageView) findViewById(R.id.user_item_iv_avatar);
		nameView = (TextView) findViewById(R.id.user_item_htv_name);
		timeView = (TextView) findViewById(R.id.user_item_htv_time);
		ageView = (TextView) findViewById(R.id.user_item_htv_age);
		signView = (TextView) findViewById(R.id.user_item_sign);
		joinTextView = (TextView) findViewById(R.id.group_application_join_text);
		reasonView = (TextView) findViewById(R.id.group_application_reason);
		refuseView = (TextView) findViewById(R.id.group_application_refuse);
		agreeView = (TextView) findViewById(R.id.group_application_agree);
		userItemLayout = (RelativeLayout) findViewById(R.id.listitem_user_layout);
		topBar = (TopBarView) findViewById(R.id.application_activity_topbar);
	}
	@Override
	protected final void initData() {
		refuseView.setOnClickListener(this);
		agreeView.setOnClickListener(this);
		userItemLayout.setOnClickListener(this);
		// The top bar's left icon is given a back listener.
		topBar.leftFirstIcon = new TopBarBackListener(this);
	}

	/**
	 * The refuse and agree buttons show a loading overlay and send groupId, userId and
	 * applicationId. These stay null when the notice had no applicant, and tapping the user row
	 * then opens no profile.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.listitem_user_layout:
			if(applicant == null){
				break;
			}
			Intent intent = new Intent(context, PeopleProfileActivity.class);
			intent.putExtra("user_id", applicant.getId());
			ActivityTracker.getInstance().startTrackedActivity((Activity) context, intent);
			break;
		case R.id.group_application_refuse:
			// The loading overlay is shown over operationLayout before the command is sent.
			AppUtils.showLoading(this, operationLayout);
			// The module and method are addressed by name, and the arguments are passed in the
			// order groupId, userId, applicationId.
			Command cmd = new Command("IContactGroupModule","rejectApplication",groupId,userId,applicationId);
			cmd.addCallback(new RejectCallback(this));
			CommandCenter.getInstance().executeAsync(cmd);
			break;
		case R.id.group_application_agree:
			AppUtils.showLoading(this, operationLayout);
			Command command = new Command("IContactGroupModule","approveApplication",groupId,userId,applicationId);
			command.addCallback(new ApproveCallback(this));
			CommandCenter.getInstance().executeAsync(command);
			break;
		}
	}
}
