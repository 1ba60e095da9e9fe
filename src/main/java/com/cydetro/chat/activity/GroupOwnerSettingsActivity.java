/*
 * Owner's settings screen for a contact group. onCreate reads the group id, the owner's nickname
 * and the notification setting from the intent, then looks the group up in the local cache and
 * closes at once if it is not found. The group's status then sets the stealth switch and decides
 * whether inviting is offered. Taps in onClick open the notification, member management, invite
 * and nickname-edit screens, or a confirm dialog for dismissing the group. An EventBus listener
 * lives from onCreate to onDestroy and refreshes the notification icons from group updates posted
 * by the notification screen.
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
import com.cydetro.chat.model.GroupInfo;
import com.cydetro.chat.util.ToastInfo;
import com.cydetro.chat.util.ToastManager;
import com.cydetro.chat.view.DialogBuilder;
import com.cydetro.chat.view.ToggleButton;
import com.cydetro.chat.view.TopBarView;
import com.cydetro.chat.view.TouchEventRelativeLayout;
import com.bradavia.download.EventBus;
import com.bradavia.download.EventListener;
import com.bradavia.exception.FrameworkException;
import com.bradavia.data.ParamMap;

/***
 * 群主状态界面
 */
public class GroupOwnerSettingsActivity extends SlidingActivity implements View.OnClickListener {
    public TopBarView topBar;
    /**
     * Mirrors the stealth switch state chosen in onCreate: false for status null, 1 or 3, and true
     * otherwise.
     */
    private boolean switchOn = false;
    private String nickname;
    private TouchEventRelativeLayout notificationLayout; // 群主通知 、管理 、邀请 、名称
    ToggleButton stealthSwitch; // 群组隐身的开关按钮
    private TouchEventRelativeLayout manageLayout;
    private TouchEventRelativeLayout inviteLayout;
    private TouchEventRelativeLayout nicknameLayout;
    private TouchEventRelativeLayout dismissLayout;
    RelativeLayout rootLayout;
    private Button dismissButton;
    /**
     * Read from the intent in onCreate, giving 0 when the extra is absent, and not changed
     * anywhere else in this class.
     */
    private Integer settingType; // 群组消息的接收状态 开/静音/关闭
    private TextView nicknameText;
    private ImageView quietIcon, closedIcon;

    Context context = this;
    String contactGroupId; // 群组ID
    private ParamMap resultHelper = new ParamMap();

    /**
     * Created once in onCreate and unregistered in onDestroy, so no handler stays registered on
     * the bus after the activity is gone.
     */
    private EventListener groupListener;
    /**
     * 根据群聊状态显示settingType的icon
     */
    private void updateSettingIcon(Integer settings){
        // Null leaves both icons as they are. 0 hides both, 1 shows only the quiet icon and 2 only
        // the closed icon; any other value changes nothing.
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

    /**
     * Shows the given title as a toast through ToastManager; no event is posted to the bus.
     */
    public static void postGroupEvent(String title){
        ToastInfo info = new ToastInfo(title);
        ToastManager.getInstance().show(info);
    }

    @Override
    protected final void initView() {
        notificationLayout = findViewById(R.id.group_settings_notification_rootlayout);
        stealthSwitch = findViewById(R.id.group_settings_stealth_switch);
        manageLayout = findViewById(R.id.group_settings_manage_rootlayout);
        inviteLayout = findViewById(R.id.group_settings_invite_rootlayout);
        nicknameLayout = findViewById(R.id.group_settings_nickname_rootlayout);
        dismissLayout = findViewById(R.id.group_dismiss_exist_layout);
        nicknameText = findViewById(R.id.group_settings_nickname_showname);
        rootLayout = findViewById(R.id.group_owner_setting_rootlayout);
        dismissButton = findViewById(R.id.group_dismiss_exist_btn);
        quietIcon = findViewById(R.id.group_setting_type_quiet);
        closedIcon = findViewById(R.id.group_setting_type_closed);
        topBar = findViewById(R.id.owner_setting_activity_topbar);
    }


    /**
	 * 回调 修改群
	 */
    public final void onGroupChanged(GroupInfo message){
		// Null messages are ignored; otherwise only the notification icons are refreshed from the
		// group's settings.
		if(message != null) {
		    updateSettingIcon(message.getSettings());
		}
	}

    @Override
    protected final void initData() {
        notificationLayout.setOnClickListener(this);
        manageLayout.setOnClickListener(this);
        inviteLayout.setOnClickListener(this);
        nicknameLayout.setOnClickListener(this);
        dismissLayout.setOnClickListener(this);
        topBar.leftFirstIcon = new GroupOwnerCloseListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            // Request code 100 belongs to the nickname editor started from onClick.
            case 100:
                if (resultCode != Activity.RESULT_CANCELED && intent != null && resultCode == Activity.RESULT_OK) {
                    String result = intent.getStringExtra("result");
                    if (result != null) {
                        result = result.trim();
                        // A blank or whitespace-only result shows the hint string in the hint
                        // colour and leaves the nickname field as it was.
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
    public void onBackPressed() {
        // Back always reports RESULT_OK to the caller and finishes directly, without the default
        // back handling.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onClick(final View v){
        Intent intent = null;
        switch(v.getId()){
            case R.id.group_settings_notification_rootlayout://群通知
                // The notification screen gets the id even when it is null, unlike the manage and
                // invite entries below, which require one.
                intent = new Intent(this, GroupNotificationActivity.class);
                intent.putExtra("contactgroup_id", contactGroupId);
                startActivity(intent);
                break;

            case R.id.group_settings_manage_rootlayout://群管理
                if(contactGroupId != null) {
                    intent = new Intent(this, ContactGroupManageMemberActivity.class);
                    intent.putExtra("contactGroupId", contactGroupId);
                    startActivity(intent);
                }
                break;
            case R.id.group_settings_invite_rootlayout://群邀请
                if(contactGroupId != null) {
                    intent = new Intent(this, ContactGroupInviteFriendsActivity.class);
                    intent.putExtra("contactGroupId", contactGroupId);
                    startActivity(intent);
                }
                break;
            case R.id.group_settings_nickname_rootlayout: // 群昵称
                String title = getString(R.string.group_title_43);
                String hint = getString(R.string.profile_title_30);
                int activityCode = 1;
                // The edited text comes back to onActivityResult under request code 100, in the
                // "result" extra.
                intent = new Intent(this, EditActivity.class);
                intent.putExtra("title", title);
                intent.putExtra("activity_type", activityCode);
                if (nickname != null) {
                    intent.putExtra("content", nickname);
                }

                intent.putExtra("group_id", contactGroupId);
                intent.putExtra("hint", hint);
                startActivityForResult(intent, 100);
                break;
            case R.id.group_dismiss_exist_layout://解散群
                if(contactGroupId != null) {
                    String dismissTip = context.getResources().getString(R.string.group_tip_14);
                    String dismissPositiveBtn = context.getResources().getString(R.string.group_btn_14);
                    String dismissNegativeBtn = context.getResources().getString(R.string.public_btn_2);
                    // Nothing is changed here beyond showing the dialog. The positive button hands
                    // control to GroupOwnerDismissDialogListener, and the negative button has no
                    // listener.
                    DialogBuilder dialogBuilder = new DialogBuilder(this);
                    dialogBuilder.setMessage(dismissTip)
                            .setPositiveButton(dismissPositiveBtn, new GroupOwnerDismissDialogListener(this))
                            .setNegativeButton(dismissNegativeBtn)
                            .setCancelable(true)
                            .buildDialog()
                            .show();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 创建 页面
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_owner_settings);
        initView();
        initData();
        contactGroupId = getIntent().getStringExtra("contactgroup_id");
        nickname = getIntent().getStringExtra("my_nickname"); // 我的昵称
        // A missing extra gives 0, so both the quiet and closed icons start hidden.
        settingType = getIntent().getIntExtra("group_setting_type", 0);
        updateSettingIcon(settingType);
        if(nickname != null){
            nicknameText.setText(nickname);
            nicknameText.setTextColor(getResources().getColor(R.color.edittext_editable));
        }

        // （解散/退出）按钮，界面
        String dismissStr = getString(R.string.group_btn_15); // 解散群
        // The shared dismiss/exit button gets the dismiss-group label for the owner.
        dismissButton.setText(dismissStr);

        //获得群本地数据
        ContactGroupCache contactGroupService = (ContactGroupCache) ServiceLocator.getInstance().getService(ContactGroupCache.class);
        GroupInfo selectGroup = null;
        try {
            // A FrameworkException is logged and leaves selectGroup null, so it is treated like a
            // missing group.
            selectGroup = contactGroupService.findGroup(contactGroupId);
        } catch (FrameworkException e) {
            e.printStackTrace();
        }
        // Without a cached group the screen closes before the switch and listener are set up, so
        // onDestroy finds groupListener still null.
        if(selectGroup == null){
            finish();
            return;
        }
        // 隐身
        Integer status = selectGroup.getStatus();
        // For example, status 3 turns the switch off and hides invite, status 4 turns it on and
        // hides invite, and status 2 turns it on and keeps invite.
        if(status == null ||  status == 1
                ||  status == 3){
            if(status!= null && status == 3){
                inviteLayout.setVisibility(View.GONE);
            }
            stealthSwitch.turnOff();
            switchOn = false;
        }else{
            if(status != null && status == 4){
                inviteLayout.setVisibility(View.GONE);
            }
            stealthSwitch.turnOn();
            switchOn = true;
        }

        EventBus eventBus = EventBus.getInstance();
        // The null check keeps to a single registration, for the same type and action that
        // GroupNotificationActivity.submitSettings posts.
        if(groupListener == null){
             groupListener = new GroupOwnerContactGroupHandler(this, eventBus);
             eventBus.register(groupListener, "contactgroup_notification", "upd");
        }

        // The toggle listener is attached only after the switch has its initial state from the
        // status above.
        stealthSwitch.setToggleListener(new GroupOwnerVisibilityListener(this));

        // The caller gets RESULT_OK even if nothing is changed; the early finish above returns
        // before reaching this.
        setResult(Activity.RESULT_OK);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (groupListener != null) {
            EventBus.getInstance().unregister(groupListener);
        }
    }
}
