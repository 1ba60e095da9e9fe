/*
 * First group-creation screen, where the user picks a place before naming the group. Tapping the
 * root layout opens CreateGroupSelectLocationTabActivity for a result. A returned Place sets
 * placeName and placeId, enables next, and is written into the ChatSessionManager draft. onCreate
 * reads the draft's getName and getAlias values back to restore an earlier choice. Tapping next
 * passes placeId, placeName and the device language to CreateGroupCreateNameActivity.
 */
package com.cydetro.chat.activity.createGroup;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydetro.chat.R;
import com.cydetro.chat.activity.SlidingActivity;
import com.cydetro.chat.database.ChatSessionManager;
import com.cydetro.chat.entity.ContactAvatar;
import com.cydetro.chat.model.Place;
import com.cydetro.chat.view.TouchEventRelativeLayout;

/**********
 * 创建群组第一步：选择群地点
 * 点击顶部下一步按钮后，进入CreateGroupCreateNameActivity为群组命名
 *************/
public class CreateGroupSelectLocationActivity extends SlidingActivity  implements View.OnClickListener {
    /**
     * onActivityResult accepts a place only for request code REQUEST_SELECT_LOCATION (1) together
     * with result code RESULT_LOCATION_SELECTED (2).
     */
    public static int REQUEST_SELECT_LOCATION = 1;
    public static int RESULT_LOCATION_SELECTED = 2;
    public static int REQUEST_CONFIRM_LOCATION = 3;

    //next按钮
    private TextView nextText;

    //已选地点的Id
    private String placeId = null;

    //地点名称
    private String placeName;

    //显示地点名称
    private TextView locationText;

    //选择地点的布局
    private RelativeLayout  rootLayout;

    //返回按钮
    private TouchEventRelativeLayout backLayout;

    //下一步按钮
    private TouchEventRelativeLayout nextLayout;

    //客户端语言
    private String language;

    private Context context = this;

    //本地内存数据库
    private ChatSessionManager appStore;


    /**
     * appStore is fetched at construction, so the draft can be read in onCreate.
     */
    public CreateGroupSelectLocationActivity(){
        super();
        appStore = ChatSessionManager.getInstance2();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_group_select_location);
        appStore.passwordHash="param_public_from_CreateGroupLocation";
        // 初始化视图
        initView();
        // initData runs before the draft is read, so placeId is still null at that point and next
        // starts gray and disabled; the restore below enables it again.
        initData();
        Resources res = getResources();
        // Only the language code is kept, e.g. "en", unlike the "en-US" style tag used for the
        // place search.
        language = res.getConfiguration().locale.getLanguage();
        // In the draft, getName holds the place name and getAlias holds the place id.
        ContactAvatar groupdraft = appStore.getAvatar();
        if(groupdraft != null) {
            String name = groupdraft.getName();
            if(name != null){
                placeName = name;
            }
            String placeid = groupdraft.getAlias();
            if(placeid != null){
                placeId = placeid;
            }
            //如果之前已选好地点，可直接跳转至群命名界面
            if(placeName != null && placeId != null){
                nextLayout.setClickable(true);
                //修改text字体颜色
                ColorStateList mColorStateList = context.getResources().getColorStateList(R.color.text_click_selector);
                if (mColorStateList != null) {
                    nextText.setTextColor(mColorStateList);
                }
                locationText.setText(placeName);
            }

        }
    }

    @Override
    protected final void initView() {
        rootLayout = (RelativeLayout) findViewById(R.id.create_group_select_location);
        backLayout = (TouchEventRelativeLayout) findViewById(R.id.create_group_header_back_layout);
        locationText = (TextView)findViewById(R.id.create_group_location_textview);
        nextText = (TextView) findViewById(R.id.create_group_header_next);
        nextLayout = (TouchEventRelativeLayout) findViewById(R.id.create_group_header_next_layout);

    }

    @Override
    protected final void initData() {
        //创建群组头像昵称下一步
        nextLayout.setOnClickListener(this);
        rootLayout.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        //初始状态不能点击
        if(placeId == null){
            nextText.setTextColor(getResources().getColor(R.color.divider_line_hint));
            // setOnClickListener makes a view clickable, so this call has to come after it to
            // leave next disabled.
            nextLayout.setClickable(false);
        }else {
            nextLayout.setClickable(true);
        }
    }

    //获取选择地点的回复，切换「下一步」TextView颜色
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // Any other code pair, including a cancelled picker, is ignored. When the codes match,
        // data must be non-null.
        if (requestCode == REQUEST_SELECT_LOCATION && resultCode == RESULT_LOCATION_SELECTED) {
            // The picker returns the chosen Place as a Serializable extra under "location".
            Place selectedPlace = (Place) data.getSerializableExtra("location");
            if(selectedPlace != null){
                //获得群地址和id
                placeName = selectedPlace.getName();
                placeId = selectedPlace.getPlaceId();
                nextLayout.setClickable(true);
                //修改text字体颜色
                ColorStateList mColorStateList = context.getResources().getColorStateList(R.color.text_click_selector);
                if (mColorStateList != null) {
                    nextText.setTextColor(mColorStateList);
                }
                locationText.setText(placeName);
                //即时缓存群草稿供下个界面使用
                ContactAvatar groupdraft = appStore.getAvatar();
                if(groupdraft != null) {
                 groupdraft.setName(placeName);
                 groupdraft.setAlias(placeId);
                }
            }
        }

    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch(v.getId()) {
            case R.id.create_group_select_location:
                //进入地点选择界面
                intent = new Intent(this, CreateGroupSelectLocationTabActivity.class);
                // The current id goes to the picker; CreateGroupLocationFragment reads it through
                // getPlaceId to mark the row that is already chosen.
                intent.putExtra("placeId", placeId);
                startActivityForResult(intent, REQUEST_SELECT_LOCATION);
                break;
            case R.id.create_group_header_back_layout:
                finish();
                break;
            case R.id.create_group_header_next_layout:
                //跳转至下个界面：群命名
                intent = new Intent(this, CreateGroupCreateNameActivity.class);
                intent.putExtra("placeId", placeId);
                intent.putExtra("placeName", placeName);
                intent.putExtra("language", language);
                this.startActivity(intent);
                break;

        }
    }
}
