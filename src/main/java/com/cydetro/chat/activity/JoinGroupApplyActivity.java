/*
 * Lets the user write a message asking to join a group and submits it asynchronously. The group id
 * comes from the "groupId" intent extra. Tapping the button logs an analytics event, shows a
 * loading indicator over the root layout, and sends a joinContactGroup command to the command
 * center, whose result goes to JoinGroupApplyCommandListener. The text field starts with its
 * cursor hidden and shows it on the first tap.
 */
package com.cydetro.chat.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.cydetro.chat.R;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.util.FlurryEvents;
import com.cydetro.chat.util.ToastInfo;
import com.cydetro.chat.util.ToastManager;
import com.cydetro.chat.view.TopBarView;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;

public class JoinGroupApplyActivity extends SlidingActivity implements View.OnClickListener {
    private EditText applyEdit;
    private Button applyButton;
    private String groupId;
    RelativeLayout rootLayout;
    Context context = this;
    public TopBarView topBar;

    @Override
    protected final void initView() {
        applyButton =  this.findViewById(R.id.group_apply_btn);
        applyEdit =  this.findViewById(R.id.group_apply_activity_edittext);
        rootLayout =  this.findViewById(R.id.group_apply_activity_rootlayout);
        this.topBar = this.findViewById(R.id.group_join_activity_topbar);
        AppUtils.setKeyboardTouchListener(this, applyEdit);
    }

    @Override
    protected final void initData() {
        this.applyButton.setOnClickListener(this);
        this.topBar.leftFirstIcon = new JoinGroupApplyCloseListener(this);
    }

    public final void hideKeyboard() {
        AppUtils.hideKeyboard(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_jion_apply_layout);
        this.initView();
        this.initData();
        Intent intent = this.getIntent();
        // The id is passed unchanged into the join command and is not checked here.
        this.groupId = intent.getStringExtra("groupId");
        // The cursor stays hidden until the field is tapped (see the edit-text case in onClick),
        // and the field is also registered with this activity's click handler.
        this.applyEdit.setCursorVisible(false);
        this.applyEdit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.group_apply_btn:
                FlurryEvents.logApplyJoinGroup("ApplyJoinGroup");
                String message = this.applyEdit.getText().toString();
                if (message != null) {
                    // The loading indicator is shown before the command is queued. The async
                    // result is delivered to JoinGroupApplyCommandListener.
                    AppUtils.showLoading(this, this.rootLayout);
                    // The arguments are module name, method name, group id and message text. The
                    // text is sent as typed, and no length or emptiness check is made.
                    Command command = new Command("IContactGroupModule", "joinContactGroup", this.groupId, message);
                    command.addCallback(new JoinGroupApplyCommandListener(this));
                    CommandCenter.getInstance().executeAsync(command);
                }
                break;
            case R.id.group_apply_activity_edittext:
                // The cursor is switched on only once, and later taps leave it as it is.
                if (!this.applyEdit.isCursorVisible())
                    this.applyEdit.setCursorVisible(true);
                break;
        }
    }

    /**
     * This method is static, so it can be called without an activity instance. It shows a toast
     * built from the group name through the shared ToastManager.
     */
    public static void postJoinRequest(String groupName) {
        ToastInfo toastInfo = new ToastInfo(groupName);
        ToastManager.getInstance().show(toastInfo);
    }
}
