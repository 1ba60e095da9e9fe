/*
 * Lets the user choose how a contact group delivers notifications: open (0), silent (1) or shut
 * (2). onCreate marks the group's stored choice, and each tap in onClick records a new choice
 * without saving it. A back press runs submitSettings, which writes the choice to the local group
 * cache, posts update events, sends the setting as an async command and closes the screen.
 */
package com.cydetro.chat.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import chat.locator.ServiceLocator;

import com.cydetro.chat.R;
import com.cydetro.chat.config.ContactGroupCache;
import com.cydetro.chat.config.SessionManager;
import com.cydetro.chat.model.ChatSession;
import com.cydetro.chat.model.GroupInfo;
import com.cydetro.chat.view.TopBarView;
import com.cydetro.chat.view.TouchEventRelativeLayout;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;
import com.bradavia.download.Event;
import com.bradavia.download.EventBus;
import com.bradavia.exception.FrameworkException;

public class GroupNotificationActivity extends SlidingActivity implements View.OnClickListener{

    private TouchEventRelativeLayout openLayout;
    private TouchEventRelativeLayout shutLayout;
    private TouchEventRelativeLayout silentLayout;
    private RelativeLayout openIcon;
    private RelativeLayout silentIcon;
    private RelativeLayout shutIcon;
    /**
     * Stays null until an option is tapped, because onCreate shows the stored value but never
     * copies it here. Leaving without a tap therefore saves nothing.
     */
    private Integer settingType;
    private String contactGroupId;
    public TopBarView topBar;

    /**
     * Resolved once when the activity object is built, then used to read the group in onCreate and
     * to write it in submitSettings.
     */
    private ContactGroupCache contactGroupService = (ContactGroupCache) ServiceLocator.getInstance().getService(ContactGroupCache.class);

    @Override
    protected final void initView() {
        openLayout = findViewById(R.id.group_notification_open_layout);
        silentLayout = findViewById(R.id.group_notification_silent_layout);
        shutLayout = findViewById(R.id.group_notification_shut_layout);
        openIcon = findViewById(R.id.group_notification_open_icon);
        silentIcon = findViewById(R.id.group_notification_silent_icon);
        shutIcon = findViewById(R.id.group_notification_shut_icon);
        topBar = findViewById(R.id.group_notification_activity_topbar);
    }

    @Override
    protected final void initData() {
        openLayout.setOnClickListener(this);
        silentLayout.setOnClickListener(this);
        shutLayout.setOnClickListener(this);
        topBar.leftFirstIcon = new GroupNotificationRefreshListener(this);
    }

    public final void submitSettings(){
        // No option was tapped, so the stored setting is kept and the screen just closes.
        if (settingType == null) {
            finish();
            return;
        }
        GroupInfo updGroup = new GroupInfo();
        updGroup.setId(contactGroupId);
        updGroup.setSettings(settingType);
        try {
            contactGroupService.updateGroup(updGroup);

            // Posted only when updateGroup returns without error. The owner and member settings
            // screens register for this same type and action.
            Event encounter = new Event("contactgroup_notification", "upd", updGroup.getId());
            encounter.put("contactgroup_notification", updGroup);
            EventBus.getInstance().post(encounter);

            SessionManager sessionManager = (SessionManager) ServiceLocator.getInstance().getService(SessionManager.class);
            // The chatgroup event carries the cached session rather than the group, and it is
            // skipped when no session for this group is cached.
            ChatSession session = sessionManager.getCachedSession(contactGroupId);
            if (session != null) {
                Event groupEvent = new Event("chatgroup", "upd", updGroup.getId());
                groupEvent.put("chatgroup", session);
                EventBus.getInstance().post(groupEvent);
            }
        } catch (FrameworkException e1) {
            e1.printStackTrace();
        }

        // For example, tapping silent sends the group id with 1. finish() follows at once without
        // waiting, so GroupNotificationCommandCallback runs after the screen has been asked to
        // close.
        Command command = new Command("IContactGroupModule", "setContactGroupSettings", contactGroupId, settingType);
        command.addCallback(new GroupNotificationCommandCallback(this));
        CommandCenter.getInstance().executeAsync(command);
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        submitSettings();
    }

    @Override
    public void onClick(View v) {
        // Each branch records the number and shows only its own check icon, so after a tap exactly
        // one of the three is visible.
        switch (v.getId()) {
        case R.id.group_notification_open_layout:
            settingType = 0;
            openIcon.setVisibility(View.VISIBLE);
            silentIcon.setVisibility(View.GONE);
            shutIcon.setVisibility(View.GONE);
            break;
        case R.id.group_notification_silent_layout:
            settingType = 1;
            silentIcon.setVisibility(View.VISIBLE);
            openIcon.setVisibility(View.GONE);
            shutIcon.setVisibility(View.GONE);
            break;
        case R.id.group_notification_shut_layout:
            settingType = 2;
            shutIcon.setVisibility(View.VISIBLE);
            openIcon.setVisibility(View.GONE);
            silentIcon.setVisibility(View.GONE);
            break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_notification_layout);
        // setContentView must come before initView, and initView before initData, because initData
        // attaches listeners to the views found there.
        initView();
        initData();
        contactGroupId = getIntent().getStringExtra("contactgroup_id");
        if(contactGroupId != null) {
            try {
                GroupInfo group = contactGroupService.findGroup(contactGroupId);
                Integer type = group.getSettings();
                // A missing setting counts as open, and values outside 0 to 2 mark nothing. Only
                // the matching icon is made visible; the other two are left as the layout sets
                // them.
                if(type == null || type == 0) {
                    openIcon.setVisibility(View.VISIBLE);
                } else if(type == 1) {
                    silentIcon.setVisibility(View.VISIBLE);
                } else if (type == 2){
                    shutIcon.setVisibility(View.VISIBLE);
                }
            } catch (FrameworkException e) {
                e.printStackTrace();
            }
        }
    }
}
