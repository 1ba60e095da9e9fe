/*
 * Screen where the user writes a group description and submits the new group. onCreate takes the
 * cover bitmap, place, name and language from the CreateGroupCreateNameActivity that
 * ActivityTracker links to the launching intent, and takes the coordinates from RuntimeStorage. It
 * also restores a saved description from the draft held by ChatSessionManager. Tapping next starts
 * CreatePresentationUploadTask on a new thread only when isReady is true and a cover image exists.
 * createContactGroup builds a GroupInfo from these fields and sends it asynchronously, and
 * CreatePresentationCommandResultHandler receives the reply.
 */
package com.cydetro.chat.activity.createGroup;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cydetro.chat.ActivityTracker;
import com.cydetro.chat.R;
import com.cydetro.chat.activity.SlidingActivity;
import com.cydetro.chat.config.RuntimeStorage;
import com.cydetro.chat.database.ChatSessionManager;
import com.cydetro.chat.entity.ContactAvatar;
import com.cydetro.chat.model.GroupInfo;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.util.FlurryEvents;
import com.cydetro.chat.util.ToastInfo;
import com.cydetro.chat.util.ToastManager;
import com.cydetro.chat.view.TouchEventRelativeLayout;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;

import java.util.ArrayList;
import java.util.List;

/* 创建群组：填写群简介并提交创建群组的请求 */
public class CreateGroupPresentationActivity extends SlidingActivity implements View.OnClickListener{
    /**
     * Header "next" area; its clicks go to onClick under the id create_group_header_next_layout.
     */
    TouchEventRelativeLayout nextLayout;

    ScrollView scrollView;

    //根布局，显示加载动画
    RelativeLayout contentLayout;

    //输入框
    EditText descriptionInput;

    //群组成员信息列表
    List members = new ArrayList<>();

    //运行时内存
    private RuntimeStorage settings = RuntimeStorage.getInstance();

    //本地内存数据库
    ChatSessionManager appStore;

    //上个界面传来的地点Id
    String placeId;

    //地点名称
    String placeName;

    //群简介
    String presentationText;

    //群名称
    String groupName;

    //群语言
    String language;

    //群草稿
    ContactAvatar groupDraft;

    //群坐标
    Double latitude,longitude;

    //群头像
    Bitmap coverImage;

    //请求到服务器的群信息
    protected GroupInfo request = new GroupInfo();

    List memberIds = new ArrayList();

    List invitedIds = new ArrayList();

    //用户是否已完成输入
    boolean isReady = false;

    //TextView，完成按钮
    TextView nextButton;

    private TouchEventRelativeLayout backLayout;

    Context context = this;

    /**
     * appStore is fetched at construction, so it is already set when onCreate writes to it and
     * reads the draft.
     */
    public CreateGroupPresentationActivity() {
        appStore = ChatSessionManager.getInstance2();
    }

    //根据已填写的群信息发送创建群组的请求
    static void createContactGroup(CreateGroupPresentationActivity activity) {
        // A new GroupInfo is built on each call; the request field returned by getRequest is not
        // filled here.
        GroupInfo info = new GroupInfo();
        // Optional text fields are copied only when non-null, so GroupInfo keeps its own defaults
        // otherwise. Latitude and longitude are copied even when they are null.
        if (activity.placeId != null) {
            info.setPlaceId(activity.placeId);
        }
        info.setLatitude(activity.latitude);
        info.setLongitude(activity.longitude);
        if (activity.placeName != null) {
            info.setPlaceName(activity.placeName);
        }
        if (activity.groupName != null) {
            // The name is trimmed, so "  Hikers " is sent as "Hikers".
            info.setName(activity.groupName.trim());
        }
        if (activity.language != null) {
            info.setLanguage(activity.language);
        }
        // The member list is attached only when it has at least one entry.
        if (activity.members.size() != 0) {
            info.setIcons(activity.members);
        }
        // presentationText must be non-null here. An empty description is left unset, and
        // otherwise it is sent trimmed.
        if (activity.presentationText.length() != 0) {
            info.setDescription(activity.presentationText.trim());
        }
        // Runs asynchronously. The result reaches CreatePresentationCommandResultHandler, not the
        // caller.
        Command command = new Command("IContactGroupModule", "createContactGroup", info);
        command.addCallback(new CreatePresentationCommandResultHandler(activity));
        CommandCenter.getInstance().executeAsync(command);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_create_group_presentation);
        appStore.passwordHash="param_public_from_CreateGroupIntro";
        // 初始化视图
        initView();
        // initView must run first, because initData attaches listeners to the views it finds, and
        // descriptionInput must exist before the draft text is put into it below.
        initData();
        Intent intent = getIntent();
        // The tracked activity must be a live CreateGroupCreateNameActivity. A different type
        // fails the cast, and a null result fails on the next line.
        CreateGroupCreateNameActivity createActivity = (CreateGroupCreateNameActivity)ActivityTracker.getInstance().getActivityFromIntent(intent);
        coverImage = createActivity.getAvatarBitmap();
        placeId = createActivity.getPlaceId();
        placeName = createActivity.getPlaceName();
        groupName = createActivity.getGroupName();
        language = createActivity.getLanguage();
        // The group's coordinates come from RuntimeStorage, not from the chosen place.
        latitude = settings.getLatitude();
        longitude = settings.getLongitude();
        // The draft's getAvatarUrl value holds the saved description. setText also notifies the
        // text watcher that initData attached.
        groupDraft = appStore.getAvatar();
        if(groupDraft != null){
            String presentation = groupDraft.getAvatarUrl();
            if(presentation != null){
                presentationText = presentation;
                descriptionInput.setText(presentationText);
            }
        }
    }

    @Override
    protected final void initView() {
        scrollView = (ScrollView) findViewById(R.id.scroll_view);
        contentLayout = (RelativeLayout) findViewById(R.id.create_group_presentation_layout);
        descriptionInput = (EditText) findViewById(R.id.create_group_presentation);
        nextButton = (TextView) findViewById(R.id.create_group_header_next);
        backLayout = (TouchEventRelativeLayout) findViewById(R.id.create_group_header_back_layout);
        nextLayout = (TouchEventRelativeLayout) findViewById(R.id.create_group_header_next_layout);
    }

    @Override
    protected final void initData() {
        // All four views share this activity as their click listener, and onClick sorts the events
        // by view id.
        nextButton.setOnClickListener(this);
        nextLayout.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        descriptionInput.setOnClickListener(this);
        AppUtils.setKeyboardTouchListener(this, descriptionInput);
        // The cursor stays hidden until the first tap on the input, which the
        // create_group_presentation case shows again.
        descriptionInput.setCursorVisible(false);
        descriptionInput.addTextChangedListener(new CreatePresentationTextWatcher(this));
        descriptionInput.setOnFocusChangeListener(new CreatePresentationFocusListener(this));
    }

    //禁止用户返回
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.create_group_header_back_layout:
                finish();
                break;
            case R.id.create_group_header_next_layout:
                //提示用户输入未完成
                if (!isReady)
                    ToastManager.getInstance().show(new ToastInfo(R.string.group_tip_2));
                // When isReady is false only the toast appears. The upload starts only when
                // isReady is true and coverImage is non-null; otherwise the tap does nothing more.
                if (coverImage != null)
                    if (isReady) {
                        //统计，完成创建并进入群
                        trackEvent("param_public_from_CreateGroupFinish");

                        nextButton.setEnabled(false);
                        //显示加载动画
                        AppUtils.showLoading(this, contentLayout);

                        // The keyboard is hidden before the background upload begins.
                        AppUtils.hideKeyboardFromEditText(descriptionInput);
                        CreatePresentationUploadTask uploadTask = new CreatePresentationUploadTask(this);
                        // Each accepted tap starts its own plain Thread running the upload task
                        // off the main thread.
                        new Thread(uploadTask).start();
                    }
                break;

            case R.id.create_group_presentation:

                // The first tap shows the cursor that initData hid.
                if (!descriptionInput.isCursorVisible())
                    descriptionInput.setCursorVisible(true);
                // Each tap posts the scroll task to run 300 ms later on the main thread.
                descriptionInput.postDelayed(new CreatePresentationScrollTask(this), 300);
                break;
        }
    }

    /**
     * Logs the event name for the current appStore user.
     */
    public final void trackEvent(String eventName){
        FlurryEvents.logCreateGroup(appStore.username, eventName);
    }

    /**
     * Returns the request field, which createContactGroup does not fill.
     */
    public final GroupInfo getRequest(){
        return request;
    }

    public final void hideKeyboard(){
        AppUtils.hideKeyboard(this);
    }
}
