/*
 * Shows three pages in a ViewPager for picking a group place: the nearby-location list, a second
 * location fragment and a group-members fragment. Each page has a tab button, and a line sized to
 * a third of the screen marks the tabs. initView creates the fragments and the adapter while the
 * fragments list is still empty. initData then fills the list in page order and calls
 * notifyDataSetChanged. The placeId extra from the intent is exposed through getPlaceId for the
 * fragments.
 */
package com.cydetro.chat.activity.createGroup;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cydetro.chat.R;
import com.cydetro.chat.activity.SlidingActivity;
import com.cydetro.chat.config.RuntimeStorage;
import com.cydetro.chat.view.TopBarView;

import java.util.ArrayList;
import java.util.List;

public class CreateGroupSelectLocationTabActivity extends SlidingActivity {

    //地点
    private CreateGroupLocationFragment  locationFragment;
    //搜索
    private CreateGroupLocationFragment2  contactFragment;
    //群组
    private GroupMembersFragment  groupFragment;

    public TopBarView topBar;
    RelativeLayout lineLayout;
    protected ViewPager viewPager;
    /**
     * Holds the three pages in order: location, search, group.
     */
    protected List fragments;//Fragment集合

    private android.support.v4.app.FragmentPagerAdapter pagerAdapter;//标签栏目

    protected Button firstTabButton;//地点
    protected Button secondTabButton;//搜索
    protected Button thirdTabButton;//群组

    private int indicatorWidth;//底部线条长度
    /**
     * Set in onCreate to a third of the screen width.
     */
    int tabWidth = 0;//标签宽度

    protected ImageView indicatorImage; //底部线条

    private int currentTab = 0;
    //运行时内存
    private RuntimeStorage settings = RuntimeStorage.getInstance();

    //传入的地点Id
    private String placeId = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_group_select_location_tab);
        // The order matters, because initData adds the fragments that initView creates.
        initView();
        initData();
        //底部线条
        indicatorImage = (ImageView) findViewById(R.id.create_group_imageview);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;
        // Integer division; for example, a 1080-pixel-wide screen gives 360-pixel tabs.
        tabWidth = screenWidth / 3;
        //线条高度
        RelativeLayout.LayoutParams loc = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        loc.width = screenWidth / 3;
        // For example, a 1920-pixel-high screen gives a 6-pixel line. A screen under 300 pixels
        // high gives 0.
        loc.height = screenHeight / 300;  //设置线条高度
        indicatorImage.setLayoutParams(loc);
        indicatorWidth = indicatorImage.getWidth();
    }

    @Override
    protected final void initView() {
        firstTabButton = (Button) findViewById(R.id.create_group_btn1);
        firstTabButton.setTextColor(getResources().getColor(R.color.common_text_color_2));
        secondTabButton = (Button) findViewById(R.id.create_group_btn2);
        thirdTabButton = (Button) findViewById(R.id.create_group_btn3);

        // Each fragment receives app, and this activity as both its activity and its context.
        locationFragment = new CreateGroupLocationFragment(app,this,this);
        contactFragment = new CreateGroupLocationFragment2(app,this,this);
        groupFragment = new GroupMembersFragment(app,this,this);

        viewPager = (ViewPager) findViewById(R.id.viewpager);

        topBar = (TopBarView) findViewById(R.id.create_group_select_location_activity_topbar);

        lineLayout = (RelativeLayout) findViewById(R.id.line_view_layout);

        // With a limit of 2 on three pages, every page stays loaded while the others are shown.
        viewPager.setOffscreenPageLimit(2);
        fragments = new ArrayList<>();

        // The adapter is created while fragments is still empty; initData fills the list and
        // notifies it.
        pagerAdapter = new CreateGroupLocationPagerAdapter(this,getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
    }

    @Override
    protected final void initData() {
        // This is null when the launching intent has no "placeId" extra.
        placeId = getIntent().getStringExtra("placeId");

        // Tab indexes 0, 1 and 2 match the order in which the fragments are added below.
        firstTabButton.setOnClickListener(new CreateGroupLocationTabClickListener(this,0));
        secondTabButton.setOnClickListener(new CreateGroupLocationTabClickListener(this,1));
        thirdTabButton.setOnClickListener(new CreateGroupLocationTabClickListener(this,2));
        topBar.leftFirstIcon = new CreateGroupLocationFinishListener(this);

        fragments.add(locationFragment);
        fragments.add(contactFragment);
        fragments.add(groupFragment);

        // Tells the adapter that the three fragments are now in the list.
        pagerAdapter.notifyDataSetChanged();// 更新界面

        // 设置默认显示第一个页卡Tab1
        viewPager.setCurrentItem(0);
        // Attached after setCurrentItem(0), so the initial selection is not reported to this
        // listener.
        viewPager.setOnPageChangeListener(new CreateGroupLocationPageChangeListener(this));
    }


    /**
     * Read by CreateGroupLocationFragment to mark the place chosen earlier.
     */
    public final String getPlaceId(){
        return placeId;
    }
}
