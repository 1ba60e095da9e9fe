/*
 * Settings screen for a group admin, with rows for nickname, members, invites, dismissing the
 * group, reporting and notifications. onCreate reads the group id, nickname and setting type from
 * the intent. It then loads the group from ContactGroupCache and finishes when that fails.
 * Otherwise it registers a listener for group updates, which onDestroy unregisters. Nickname edits
 * come back through request code 100, and reports go out as an async "report" command.
 */
package com.cydetro.chat.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import chat.locator.ServiceLocator;

import com.cydetro.chat.R;
import com.cydetro.chat.activity.createGroup.ContactGroupInviteFriendsActivity;
import com.cydetro.chat.activity.createGroup.ContactGroupManageMemberActivity;
import com.cydetro.chat.config.ContactGroupCache;
import com.cydetro.chat.model.ChatItem;
import com.cydetro.chat.model.GroupInfo;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.util.ToastInfo;
import com.cydetro.chat.util.ToastManager;
import com.cydetro.chat.view.DialogBuilder;
import com.cydetro.chat.view.TopBarView;
import com.cydetro.chat.view.TouchEventRelativeLayout;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;
import com.bradavia.download.Event;
import com.bradavia.download.EventBus;
import com.bradavia.download.EventListener;
import com.bradavia.exception.FrameworkException;

import java.util.Objects;

public class GroupAdminSettingsActivity extends SlidingActivity implements
		View.OnClickListener {
	RelativeLayout rootLayout;
	private TouchEventRelativeLayout nicknameRow;
	private TouchEventRelativeLayout manageRow;
	private TouchEventRelativeLayout inviteRow;
	private Context context = this;
	private TouchEventRelativeLayout reportRow;
	private TouchEventRelativeLayout dismissRow;
	private TouchEventRelativeLayout notificationRow;
	private ImageView quietIcon;
	private ImageView closedIcon;
	String groupId;
	private String nickname;
	/**
	 * Wraps the message in a ToastInfo and shows it through the shared ToastManager.
	 */
	public static void showToast4(String message) {
		ToastInfo info = new ToastInfo(message);
		ToastManager.getInstance().show(info);
	}
	private Integer settingType;
	private Button dismissButton;
	private TextView nicknameText;
	public TopBarView topBar;
	private EventListener groupListener;

	/**
	 * 0 hides both icons, 1 shows the quiet icon and 2 the closed icon.
	 * Null or any other value leaves the icons as they are.
	 */
	private void updateSettingType(Integer p0) {
		if (p0 != null) {
			if (p0.intValue() == 0) {
				quietIcon.setVisibility(View.GONE);
				closedIcon.setVisibility(View.GONE);
			} else if (p0.intValue() == 1) {
				quietIcon.setVisibility(View.VISIBLE);
				closedIcon.setVisibility(View.GONE);
			} else if (p0.intValue() == 2) {
				quietIcon.setVisibility(View.GONE);
				closedIcon.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Posts a ChatItem titled "admin_exit_group" under the "contactgroup_notification" topic with
	 * action "downloadfailed".
	 */
	static void notifyAdminExitGroup() {
		ChatItem info = new ChatItem();
		info.setTitle("admin_exit_group");
		Event event = new Event("contactgroup_notification", "downloadfailed");
		event.put("contactgroup_notification", info);
		EventBus.getInstance().post(event);
	}

	@Override
	protected final void initView() {
		notificationRow = findViewById(
				R.id.group_settings_notification_rootlayout);
		reportRow = findViewById(R.id.group_settings_report_rootlayout);
		nicknameRow = findViewById(R.id.group_settings_nickname_rootlayout);
		dismissRow = findViewById(R.id.group_dismiss_exist_layout);
		rootLayout = findViewById(R.id.group_admin_settings_rootlayout);
		nicknameText = findViewById(R.id.group_settings_nickname_showname);
		dismissButton = findViewById(R.id.group_dismiss_exist_btn);
		manageRow = findViewById(R.id.group_settings_manage_rootlayout);
		inviteRow = findViewById(R.id.group_settings_invite_rootlayout);
		quietIcon = findViewById(R.id.group_setting_type_quiet);
		closedIcon = findViewById(R.id.group_setting_type_closed);
		topBar = findViewById(R.id.admin_setting_activity_topbar);
	}

	/**
	 * Null info is ignored; otherwise the group's settings value drives the two icons.
	 */
	public final void onGroupUpdated(GroupInfo info) {
		if (info != null) {
			updateSettingType(info.getSettings());
		}
	}

	public final void reportGroup(Integer reason) {
		// The loading overlay is shown over the root before the async command. The current time in
		// milliseconds is the first argument, and the fixed value 4 is the last.
		AppUtils.showLoading(this, rootLayout);
		long id = System.currentTimeMillis();
		Command cmd = new Command("IContactModule", "report", Long.valueOf(id),
				reason, groupId, Integer.valueOf(4));
		cmd.addCallback(new GroupAdminReportCallback(this));
		CommandCenter.getInstance().executeAsync(cmd);
	}

	@Override
	protected final void initData() {
		notificationRow.setOnClickListener(this);
		reportRow.setOnClickListener(this);
		nicknameRow.setOnClickListener(this);
		dismissRow.setOnClickListener(this);
		manageRow.setOnClickListener(this);
		inviteRow.setOnClickListener(this);
		topBar.leftFirstIcon = new GroupAdminCloseListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case 100:
				// The RESULT_CANCELED check adds nothing beyond the RESULT_OK check.
				if (resultCode != Activity.RESULT_CANCELED && data != null && resultCode == Activity.RESULT_OK) {
					// Example: "  Bob " is trimmed to "Bob", stored and shown in the editable
					// colour. "   " trims to empty, so the text is cleared with the hint colour
					// and the stored nickname is kept.
					String result = data.getStringExtra("result");
					if (result != null) {
						result = result.trim();
						if (result.length() == 0) {
							this.getString(R.string.profile_title_18);
							nicknameText.setText("");
							int color = this.getResources().getColor(
									R.color.edittext_hint);
							nicknameText.setTextColor(color);

						} else {
							nickname = result;
							nicknameText.setText(result);
							int color = this.getResources().getColor(
									R.color.edittext_editable);
							nicknameText.setTextColor(color);
						}
					}
				}

		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.group_settings_nickname_rootlayout:
			// EditActivity gets activity_type 1 and answers under request code 100. The current
			// nickname is sent only when known.
			String title = getString(R.string.group_title_43);
			String nicknameRowText = getString(R.string.profile_title_30);
			Intent intent = new Intent(this, EditActivity.class);
			intent.putExtra("title", title);
			intent.putExtra("activity_type", 1);
			if (nickname != null) {
				intent.putExtra("content", nickname);
			}
			intent.putExtra("group_id", groupId);
			intent.putExtra("hint", nicknameRowText);
			startActivityForResult(intent, 100);
			break;

		case R.id.group_settings_manage_rootlayout:
			// The member and invite screens open only when a group id is known.
			if (groupId != null) {
				Intent currentIntent = new Intent(this,
						ContactGroupManageMemberActivity.class);
				currentIntent.putExtra("contactGroupId", groupId);
				startActivity(currentIntent);
			}
			break;

		case R.id.group_settings_invite_rootlayout:
			if (groupId != null) {
				Intent currentIntent = new Intent(this,
						ContactGroupInviteFriendsActivity.class);
				currentIntent.putExtra("contactGroupId", groupId);
				startActivity(currentIntent);
			}
			break;

		case R.id.group_dismiss_exist_layout:
			// The leave confirmation appears only with a group id. Its positive button runs
			// GroupAdminLeaveDialogListener.
			if (groupId != null) {
				new DialogBuilder(this)
						.setMessage(
								context.getResources().getString(
										R.string.group_tip_15))
						.setPositiveButton(
								context.getResources().getString(
										R.string.public_btn_3),
								new GroupAdminLeaveDialogListener(this))
						.setNegativeButton(
								context.getResources().getString(
										R.string.public_btn_2))
						.setCancelable(true).buildDialog().show();
			}
			break;

		case R.id.group_settings_report_rootlayout:
			// Report reasons come from the report_item array and are handled by
			// GroupAdminOptionListener.
			new DialogBuilder(this)
					.setTitle(R.string.public_btn_21)
					.setItems(R.array.report_item,
							new GroupAdminOptionListener(this))
					.setPositiveButton(R.string.public_btn_2,
							new GroupAdminCancelDialogListener(this))
					.setCancelable(true).buildDialog().show();
			break;

		case R.id.group_settings_notification_rootlayout:
			// This is the last case, so it needs no break. The group id is passed even when it is
			// null.
			Intent intent1 = new Intent(this, GroupNotificationActivity.class);
			intent1.putExtra("contactgroup_id", groupId);
			startActivity(intent1);

		}
	}

	@Override
	protected void onCreate(Bundle param) {
		super.onCreate(param);
		this.setContentView(R.layout.group_admin_settings);
		this.initView();
		this.initData();
		Intent intent = getIntent();
		groupId = intent.getStringExtra("contactgroup_id");
		nickname = intent.getStringExtra("my_nickname");
		// A missing extra defaults to 0, which hides both type icons.
		settingType = intent.getIntExtra("group_setting_type", 0);
		this.updateSettingType(settingType);
		if (nickname != null) {
			nicknameText.setText(nickname);
			int color = this.getResources().getColor(R.color.edittext_editable);
			nicknameText.setTextColor(color);
		} else {
			nicknameText.setText("");
		}
		String dismissText = this.getString(R.string.group_btn_16);
		dismissButton.setText(dismissText);
		ContactGroupCache dao = (ContactGroupCache) ServiceLocator.getInstance().requireDao(ContactGroupCache.class);
		GroupInfo group = null;
		// A FrameworkException is only printed. group then stays null, and the activity finishes.
		try {
			group = dao.findGroup(groupId);
		} catch (FrameworkException e) {
			e.printStackTrace();
		}

		if (group == null) {
			// Returning here skips the listener registration, so onDestroy's null check finds
			// nothing to unregister.
			finish();
			return;
		}

		Integer status = group.getStatus();
		if (status != null) {
			// Groups with status 3 or 4 get no invite row.
			switch (status) {
			case 3:
			case 4:
				inviteRow.setVisibility(View.GONE);
				break;
			}
		}
		EventBus bus = EventBus.getInstance();
		if (groupListener == null) {
			groupListener = new GroupAdminContactGroupHandler(this,
					Objects.requireNonNull(bus));
			bus.register(groupListener, "contactgroup_notification", "upd");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (groupListener != null) {
			EventBus.getInstance().unregister(groupListener);
		}
	}
}
