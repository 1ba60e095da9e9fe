/*
 * Gate screen before creating a group. It asks the contact group module whether another group may
 * be created, then shows either a limit message with a grey, unclickable button or an explanation
 * with an active button. The button calls initAvatar on the session manager and opens location
 * selection, whose flow later reads the draft through the same getInstance2 manager. The manager's
 * username and passwordHash fields carry source tags, and finishWithReport passes both to the
 * create-group log event.
 */
package com.cydetro.chat.activity.createGroup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import chat.format.TemplateResources;

import com.cydetro.chat.ActivityTracker;
import com.cydetro.chat.R;
import com.cydetro.chat.activity.SlidingActivity;
import com.cydetro.chat.activity.maintabs.ContactMyGroupActivity;
import com.cydetro.chat.activity.maintabs.NearByActivity;
import com.cydetro.chat.database.ChatSessionManager;
import com.cydetro.chat.util.FlurryEvents;
import com.cydetro.chat.view.TopBarView;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;

public class CreateGroupIsCanGreateActivity extends SlidingActivity implements View.OnClickListener {

    /**
     * Tag naming the list screen that opened this one; it stays null for any other caller.
     */
    public String fromPage = null;
    private Button createButton;
    ChatSessionManager sessionManager;
    private TextView tipText;
    /**
     * Starts false; the result handler registered in onCreate can change it.
     */
    Boolean canCreate = false;
    public TopBarView topBar;

    TemplateResources stringFormatter = TemplateResources.getInstance();

    @Override
    public final void initView() {
        createButton = (Button) findViewById(R.id.create_submit);
        tipText = (TextView) findViewById(R.id.create_group_textview);
        topBar = (TopBarView)findViewById(R.id.is_can_creat_group_activity_topbar);
    }

    @Override
    protected final void initData() {
        createButton.setOnClickListener(this);
        topBar.leftFirstIcon = new CreateGroupDismissListener(this);
    }

    /**
     * Finishes first, then logs the create-group event with the two tags stored on sessionManager.
     */
    public final void finishWithReport() {
        finish();
        FlurryEvents.logCreateGroup(sessionManager.username, sessionManager.passwordHash);
    }
    @Override
    public void onBackPressed() {

        finishWithReport();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.create_submit:
                sessionManager.initAvatar();
                startActivity(new Intent(this, CreateGroupSelectLocationActivity.class));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Assigned before anything else in onCreate, since the tags below are written into it.
        sessionManager = ChatSessionManager.getInstance2();
        setContentView(R.layout.activity_create_group_is_can_create);
        final Intent intent = getIntent();
        Activity parentActivity = ActivityTracker.getInstance().getActivityFromIntent(intent);
        // username is only overwritten when a caller is found; for an unrecognised caller it
        // becomes null.
        if(parentActivity != null){
            if(parentActivity instanceof ContactMyGroupActivity){

            fromPage = "param_public_from_MyGroupList";

            
            }else if(parentActivity instanceof NearByActivity){

                fromPage = "param_public_from_NearbyGroupList";
            }
            sessionManager.username = fromPage;
        }

        sessionManager.passwordHash = "param_public_from_CreateGroup";

        initView();
        initData();

        // The branch below uses canCreate as it stands once dispatch returns.
        final Command command = new Command("IContactGroupModule", "canCreateMoreContactGroups");
        command.addCallback(new CreateGroupCanCreateResultHandler(this));
        CommandCenter.getInstance().dispatch(command);

        // When the limit is reached, group_title_4 is formatted with "1" and "1" and the button is
        // made unclickable and grey. Otherwise group_title_3 with "1" and group_title_2 with "100"
        // are joined into a single tip.
        if(!canCreate) {

            final String value = "1";
            final String group = "1";
            final String[] values = {value, group};
            final String tipText1 = stringFormatter.formatString(R.string.group_title_4, values, null);

            tipText.setText(tipText1);
            createButton.setClickable(false);
            createButton.setBackgroundResource(R.drawable.bg_gray_button);
        }
        else {

            final String value1 = "1";
            final String[] values1 = {value1};
            final String tipText2Part1 = stringFormatter.formatString(R.string.group_title_3, values1, null);

            final String value2 = "100";
            final String[] values2 = {value2};
            final String tipText2Part2 = stringFormatter.formatString(R.string.group_title_2, values2, null);

            final String tipText2 = tipText2Part1 + tipText2Part2;
            tipText.setText(tipText2);
        }
    }
}
