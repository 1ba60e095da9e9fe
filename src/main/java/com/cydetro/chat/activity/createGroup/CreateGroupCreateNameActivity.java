/*
 * Second step of group creation, where the user picks a group avatar and types a name. The avatar
 * comes from the image selector and the clip screen; avatarBitmap is stored through
 * setAvatarBitmap and shown when the clip result returns. Next counts as enabled only with a
 * trimmed name of at least two characters and an avatar, and then opens
 * CreateGroupPresentationActivity. The place and language from the launching intent, plus any
 * draft held by ChatSessionManager, seed the screen and can be read through the getters.
 */
package com.cydetro.chat.activity.createGroup;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cydetro.chat.ActivityTracker;
import com.cydetro.chat.R;
import com.cydetro.chat.activity.ImageSelectorActivity;
import com.cydetro.chat.activity.RegisteClipPhotoActivity;
import com.cydetro.chat.activity.SlidingActivity;
import com.cydetro.chat.database.ChatSessionManager;
import com.cydetro.chat.entity.ContactAvatar;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.util.ToastInfo;
import com.cydetro.chat.util.ToastManager;
import com.cydetro.chat.view.RoundImgView;
import com.cydetro.chat.view.TouchEventRelativeLayout;

import java.util.ArrayList;

public class CreateGroupCreateNameActivity extends SlidingActivity implements View.OnClickListener {
    /**
     * Obtained through getInstance2; onCreate restores the draft group from it and writes a source
     * tag into it.
     */
    private ChatSessionManager draftManager = ChatSessionManager.getInstance2();
    Context context = this;

    String groupName;
    private RoundImgView iconView;
    private ImageView iconBackground;
    private String placeId;
    private String placeName;
    private String language;
    Bitmap avatarBitmap;
    private TouchEventRelativeLayout backLayout;
    TouchEventRelativeLayout nextLayout;
    private RelativeLayout avatarLayout;
    private ArrayList outputList;
    private RelativeLayout rootLayout;
    ContactAvatar draftGroup;
    ImageView clearButton;
    EditText nameInput;
    ScrollView scrollView;
    TextView nextText;

    /**
     * Decides whether Next proceeds; in this file it is set only when a clipped avatar returns.
     */
    boolean nextEnabled = false;

    @Override
    protected final void initView() {
        rootLayout = (RelativeLayout) findViewById(R.id.create_group_edit_profile_rootlayout);
        iconBackground = (ImageView) findViewById(R.id.create_group_icon_bg);
        iconView = (RoundImgView) findViewById(R.id.create_group_icon);
        backLayout = (TouchEventRelativeLayout) findViewById(R.id.create_group_header_back_layout);
        nextLayout = (TouchEventRelativeLayout) findViewById(R.id.create_group_header_next_layout);
        nameInput = (EditText) findViewById(R.id.create_group_create_name);
        clearButton = (ImageView) findViewById(R.id.create_group_delete_edit);
        nextText = (TextView) findViewById(R.id.create_group_header_next);
        avatarLayout = (RelativeLayout) findViewById(R.id.create_image_ava);
        scrollView = (ScrollView)findViewById(R.id.scroll_view);
        AppUtils.setKeyboardTouchListener(this, nameInput);
    }

    public final void setAvatarBitmap(Bitmap bitmap) {
        avatarBitmap = bitmap;
    }

    @Override
    protected final void initData() {
        clearButton.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        avatarLayout.setOnClickListener(this);
        nextLayout.setOnClickListener(this);
        nameInput.setOnClickListener(this);
        nameInput.setCursorVisible(false);

        nameInput.addTextChangedListener(new CreateGroupNameTextWatcher(this));
        nameInput.setOnFocusChangeListener(new CreateGroupNameFocusListener(this));
    }

    public final Bitmap getAvatarBitmap() {
        return avatarBitmap;
    }

    public final String getGroupName() {
        return groupName;
    }

    public final String getPlaceId() {
        return placeId;
    }
    public final void hideKeyboard() {
        AppUtils.hideKeyboard(this);
    }
    public final String getPlaceName() {
        return placeName;
    }

    public final String getLanguage() {
        return language;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {

            case 66:
                if (resultCode != RESULT_CANCELED) {
                    if (data != null && resultCode == RESULT_OK) {
                        outputList = (ArrayList) data.getSerializableExtra("OutputList");
                        String path = (String) outputList.get(0);
                        Intent intent1 = new Intent(this, RegisteClipPhotoActivity.class);
                        intent1.putExtra("path",path);
                        intent1.putExtra("activityType", 2);
                        ActivityTracker.getInstance().startTrackedActivityForResult(this, intent1,346);
                    }
                }
                break;
            case 346:
                if(resultCode!=RESULT_CANCELED){
                    if(resultCode==RESULT_OK){
                        iconBackground.setBackgroundResource(R.drawable.icon_default_group_160);
                        iconView.setVisibility(View.VISIBLE);
                        // avatarBitmap has to be set through setAvatarBitmap before this result
                        // arrives; a null bitmap shows no image.
                        iconView.setImageBitmap(avatarBitmap);
                        groupName = nameInput.getText().toString().trim();
                        // Enables Next when the trimmed name has at least two characters and an
                        // avatar exists. The grey style applies when the name is empty or the
                        // avatar is null. A one-character name such as "a" matches neither branch,
                        // so the style and nextEnabled stay as they were.
                        if(!groupName.equals("") && avatarBitmap != null){
                            if(groupName.length()>=2){
                                final ColorStateList colorStateList = context.getResources().getColorStateList(R.color.text_click_selector);
                                if (colorStateList != null) {

                                    nextText.setTextColor(colorStateList);
                                    final StateListDrawable selector = new StateListDrawable();
                                    selector.addState(new int[] { -android.R.attr.state_pressed }, context.getResources().getDrawable(R.color.top_bar_transparent));
                                    selector.addState(new int[] { android.R.attr.state_pressed },   context.getResources().getDrawable(R.color.top_bar_white));
                                    nextLayout.setBackground(selector);
                                    nextEnabled = true;
		}

		    }
                        }else{
                            nextText.setTextColor(getResources().getColor(R.color.divider_line_hint));
                            final StateListDrawable selector = new StateListDrawable();
                            selector.addState(new int[] { -android.R.attr.state_pressed }, context.getResources().getDrawable(R.color.top_bar_transparent));
                            selector.addState(new int[] { android.R.attr.state_pressed },   context.getResources().getDrawable(R.color.top_bar_transparent));
                            nextLayout.setBackground(selector);
                            nextEnabled = false;
                        }
                        // Stores the new avatar in the draft that onCreate restores from.
                        if(draftGroup!=null){
                            draftGroup.setAvatarBitmap(avatarBitmap);
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.create_group_create_name:
                // The first tap reveals the cursor that initData hid.
                if(!nameInput.isCursorVisible()){
                    nameInput.setCursorVisible(true);                }
                     // Each tap posts the task to run 300 ms later on the main thread.
                     nameInput.postDelayed(new CreateGroupNameScrollTask(this), 300);
                break;

            case R.id.create_group_delete_edit:
                nameInput.setText("");
                break;

            case R.id.create_group_header_back_layout:
                finish();
                break;

            case R.id.create_group_header_next_layout:
                // When Next is not enabled, it explains why: it shakes the avatar if none is set,
                // and shows group_title_10 if the trimmed name is shorter than two characters.
                // Both can happen on the same tap.
                if(!nextEnabled){
                if (avatarBitmap == null) {

            AnimatorSet set = new AnimatorSet();
            // Four moves of 50 ms each (+10, 0, -10, 0 px) add up to a 200 ms shake.
            set.playSequentially(ObjectAnimator.ofFloat(iconBackground, "translationX", 10), ObjectAnimator.ofFloat(iconBackground, "translationX", 0), ObjectAnimator.ofFloat(iconBackground, "translationX", -10), ObjectAnimator.ofFloat(iconBackground, "translationX", 0));
            set.setDuration(50);
            set.addListener(new CreateGroupAnimatorListener(this));
            set.start();

		}
                    if(nameInput.getText().toString().trim().length() < 2) {
                        final Integer resId = Integer.valueOf(R.string.group_title_10);
                        final ToastInfo tip = new ToastInfo(resId);
                        final ToastManager manager = ToastManager.getInstance();
                        manager.show(tip);
                    }
                    }
                // Proceeds only with an avatar and nextEnabled, hiding the keyboard before
                // starting the next screen.
                if (avatarBitmap != null && nextEnabled) {
                          AppUtils.hideKeyboardFromEditText(nameInput);
                           Intent intent = new Intent(this, CreateGroupPresentationActivity.class);

                               ActivityTracker.getInstance().startTrackedActivity(this, intent);
                       }
                break;

            case R.id.create_image_ava:
                ImageSelectorActivity.startSelector(this, 2);
                break;

        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_group_create_name);
        // Writes this screen's source tag into the manager's passwordHash field before the views
        // are set up.
        draftManager.passwordHash = "param_public_from_CreateGroupName";
        initView();
        initData();

        final Intent intent = getIntent();
        placeId = intent.getStringExtra("placeId");
        placeName = intent.getStringExtra("placeName");
        language = intent.getStringExtra("language");

        // Restores a draft if one exists: its avatar bitmap, and its phone value, which is used as
        // the group name. setText runs after initData, so the text watcher added there sees the
        // restored name.
        draftGroup = draftManager.getAvatar();

        if (draftGroup != null) {

            final Bitmap avatar = draftGroup.getAvatarBitmap();

            if (avatar != null) {
                avatarBitmap = avatar;
                iconBackground.setBackgroundResource(R.drawable.icon_default_group_160);
                iconView.setVisibility(View.VISIBLE);
                iconView.setImageBitmap(avatarBitmap);
            }
            final String glip = draftGroup.getPhone();

            if (glip != null) {
                groupName = glip;
                nameInput.setText(groupName);
            }
        }
    }

}
