/*
 * Member's settings screen for a contact group. onCreate reads the group id, the member's nickname
 * and the notification setting from the intent, then looks the group up in the local cache and
 * closes if it is absent. It also hides invite when the group's status is 3 or 4. onClick opens
 * the notification, nickname-edit and invite screens, shows a report dialog, or sends an async
 * leave-group command. Report and leave both show a loading overlay on rootLayout before their
 * command is queued, and their callbacks are built with this activity. An EventBus listener for
 * group updates lives from onCreate to onDestroy.
 */
package com.cydetro.chat.activity;

import android.app.Activity;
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

public class GroupUserSettingsActivity extends SlidingActivity  implements
        View.OnClickListener {
    public TopBarView topBar;
    private String nickname;
    private TouchEventRelativeLayout notificationLayout;
    private TouchEventRelativeLayout reportLayout;
    private TouchEventRelativeLayout inviteLayout;
    private TouchEventRelativeLayout nicknameLayout;
    private TouchEventRelativeLayout dismissLayout;
    private TextView nicknameText;
    private Button dismissButton;
    RelativeLayout rootLayout;
    /**
     * Set from the intent in onCreate, 0 when the extra is missing, and not changed afterwards in
     * this class.
     */
    private Integer settingType;
    private ImageView quietIcon, closedIcon;

    private String contactGroupId;

    /**
     * Registered once in onCreate for contactgroup_notification/upd, the pair that
     * GroupNotificationActivity posts, and removed in onDestroy.
     */
    private EventListener groupListener;

    /**
     * 根据群聊状态显示settingType的icon
     */
    private void updateSettingIcon(Integer settings){
        // Null and values outside 0 to 2 leave both icons untouched. 0 hides both, 1 shows only
        // the quiet icon and 2 only the closed icon.
        if(settings != null){
            if(settings == 0){
                quietIcon.setVisibility(View.GONE);
                closedIcon.setVisibility(View.GONE);
            }else if(settings == 1){
                quietIcon.setVisibility(View.VISIBLE);
                closedIcon.setVisibility(View.GONE);
            }else if (settings == 2){
                quietIcon.setVisibility(View.GONE);
                closedIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    public static void postGroupEvent(String title) {
        // Only shows the title as a toast through ToastManager; nothing goes to the event bus.
        ToastInfo info = new ToastInfo(title);
        ToastManager.getInstance().show(info);
    }

    /**
     * 通知群组页面：当前用户已退出群
     */
    static void postUserExitEvent() {
        // The exit notice is a ChatItem whose title is the marker "user_exit_group". It is posted
        // under action "downloadfailed", not the "upd" action this screen listens for.
        ChatItem notification = new ChatItem();
        notification.setTitle("user_exit_group");
        Event event = new Event("contactgroup_notification", "downloadfailed");
        event.put("contactgroup_notification", notification);
        EventBus.getInstance().post(event);
    }

    @Override
    protected final void initView() {

        notificationLayout = findViewById(R.id.group_settings_notification_rootlayout);
        reportLayout = findViewById(R.id.group_settings_report_rootlayout);
        nicknameLayout = findViewById(R.id.group_settings_nickname_rootlayout);
        rootLayout = findViewById(R.id.group_user_settings_rootlayout);
        nicknameText = findViewById(R.id.group_settings_nickname_showname);
        dismissLayout = findViewById(R.id.group_dismiss_exist_layout);
        dismissButton = findViewById(R.id.group_dismiss_exist_btn);
        inviteLayout = findViewById(R.id.group_settings_invite_rootlayout);
        quietIcon = findViewById(R.id.group_setting_type_quiet);
        closedIcon = findViewById(R.id.group_setting_type_closed);
        topBar = findViewById(R.id.user_setting_activity_topbar);
    }


    /**
     * 事件： 组 改变
     */
    public final void onGroupChanged(GroupInfo message) {
        // Null messages are ignored; only the notification icons follow the group's settings.
        if(message != null) {
            updateSettingIcon(message.getSettings());
        }
    }


    /**
     * 举报功能
     */
    public final void reportUser(Integer type) {
        // The loading overlay covers rootLayout first. The command then runs asynchronously, and
        // its outcome goes to GroupUserReportCallback.
        AppUtils.showLoading(GroupUserSettingsActivity.this, rootLayout);
        // The arguments are the current time in milliseconds, the chosen report type, the group id
        // and the constant 4, in that order.
        Command command = new Command("IContactModule", "report",
                System.currentTimeMillis(), type, contactGroupId, 4);
        command.addCallback(new GroupUserReportCallback(this));
        CommandCenter.getInstance().executeAsync(command);
    }

    @Override
    protected final void initData() {
        notificationLayout.setOnClickListener(this);
        reportLayout.setOnClickListener(this);
        nicknameLayout.setOnClickListener(this);
        dismissLayout.setOnClickListener(this);
        inviteLayout.setOnClickListener(this);
        topBar.leftFirstIcon = new GroupUserCloseListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case 100:
                // Code 100 is the nickname editor, and only a RESULT_OK answer that carries an
                // intent is handled.
                if (resultCode != Activity.RESULT_CANCELED && intent != null && resultCode == Activity.RESULT_OK) {

                    String result = intent.getStringExtra("result");
                    if (result != null) {
                        result = result.trim();
                        // A blank or whitespace-only result shows the hint string in the hint
                        // colour and keeps the nickname field unchanged.
                        if (result.length() == 0) {

                            String hintStr = getString(R.string.profile_title_18);
                            nicknameText.setText(hintStr);
                            nicknameText.setTextColor(getResources().getColor(R.color.edittext_hint));
                        } else {

                            nickname = result;
                            nicknameText.setText(nickname);
                            nicknameText.setTextColor(getResources().getColor(R.color.edittext_editable));
                        }
                    }
                }
                break;
        }
    }


    @Override
    public void onClick(final View v) {

        Intent intent = null;
        switch (v.getId()) {

            case R.id.group_settings_notification_rootlayout:// 推送
                intent = new Intent(this, GroupNotificationActivity.class);
                intent.putExtra("contactgroup_id", contactGroupId);
                startActivity(intent);
                break;
            case R.id.group_settings_report_rootlayout: // 举报
                DialogBuilder dialogBuilder = new DialogBuilder(this);
                // The report reasons come from the report_item array. Picking one is handled by
                // GroupUserOptionListener, and the positive button by
                // GroupUserCancelDialogListener.
                dialogBuilder.setTitle(R.string.public_btn_21).setItems(R.array.report_item,new GroupUserOptionListener(this))
                        .setPositiveButton(R.string.public_btn_2, new GroupUserCancelDialogListener(this))
                        .setCancelable(true)
                        .buildDialog()
                        .show();
                break;
            case R.id.group_settings_nickname_rootlayout: // 昵称
                String title = getString(R.string.group_title_43);
                String hint = getString(R.string.profile_title_30);
                int activityCode = 1;
                intent = new Intent(this, EditActivity.class);
                intent.putExtra("title", title);
                intent.putExtra("activity_type", activityCode);
                if (nickname != null) {
                    intent.putExtra("content", nickname);
                }
                // The edited text returns to onActivityResult under request code 100, in the
                // "result" extra.
                intent.putExtra("group_id", contactGroupId);
                intent.putExtra("hint", hint);
                startActivityForResult(intent, 100);
                break;
            case R.id.group_dismiss_exist_layout: // 退出群
                // Leaving needs a group id; without one the tap does nothing.
                if(contactGroupId != null) {
                    // The overlay is shown before the leave command is queued, and
                    // GroupUserLeaveCommandCallback receives the command's result.
                    AppUtils.showLoading(this, rootLayout);
                    Command quitcommand = new Command("IContactGroupModule", "leaveContactGroup", contactGroupId);
                    quitcommand.addCallback(new GroupUserLeaveCommandCallback(this));
                    CommandCenter.getInstance().executeAsync(quitcommand);
                }
                break;
            case R.id.group_settings_invite_rootlayout: // 邀请
                if(contactGroupId != null) {
                    intent = new Intent(this, ContactGroupInviteFriendsActivity.class);
                    intent.putExtra("contactGroupId", contactGroupId);
                    startActivity(intent);
                }
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_user_settings);
        initView();
        initData();

        contactGroupId = getIntent().getStringExtra("contactgroup_id");
        nickname = getIntent().getStringExtra("my_nickname");
        // A missing extra gives 0, so both the quiet and closed icons start hidden.
        settingType = getIntent().getIntExtra("group_setting_type", 0);
        updateSettingIcon(settingType);

        if (nickname != null) {
            nicknameText.setText(nickname);
            nicknameText.setTextColor(getResources().getColor(R.color.edittext_editable));
        } else {
            // A missing nickname clears the text explicitly instead of keeping the layout's text.
            nicknameText.setText("");
        }

        // （解散/退出）按钮，界面
        String dismissStr = getString(R.string.group_btn_16);
        // Members see the exit label on the shared dismiss/exit button.
        dismissButton.setText(dismissStr);

        //获得群本地数据
        ContactGroupCache contactGroupService = (ContactGroupCache) ServiceLocator.getInstance().getService(ContactGroupCache.class);
        GroupInfo selectGroup = null;
        try {
            // A FrameworkException is logged and leaves selectGroup null, so it is handled like a
            // missing group.
            selectGroup = contactGroupService.findGroup(contactGroupId);
        } catch (FrameworkException e) {
            e.printStackTrace();
        }

        // Closing here happens before the listener is registered, so onDestroy then finds
        // groupListener null.
        if(selectGroup == null){
            finish();
            return;
        }
        Integer status = selectGroup.getStatus();
        // Status 3 or 4 hides invite; null and any other status keep it visible.
        if(status != null && (status == 3 || status == 4)){
            inviteLayout.setVisibility(View.GONE);
        }

        EventBus eventBus = EventBus.getInstance();
        // The null check keeps to one registration per activity instance.
        if (groupListener == null) {
            groupListener = new GroupUserContactGroupHandler(this, eventBus);
            eventBus.register(groupListener, "contactgroup_notification", "upd");
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops group updates from reaching this handler after the activity is
        // destroyed.
        if (groupListener != null) {
            EventBus.getInstance().unregister(groupListener);
        }
    }
}
