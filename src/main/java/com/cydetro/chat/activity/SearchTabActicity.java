/*
 * Two-tab search screen: a ViewPager holds a general search fragment and a contact search
 * fragment, with tab buttons and one shared text box above them. initView builds both fragments
 * and an empty list for the pager adapter. initData fills that list, notifies the adapter, and
 * wires tab clicks, page changes and text edits through separate listener classes that call back
 * into this activity. dispatchSearch runs the query in the active tab and mirrors the keyword into
 * the other as suggestions. Swipe gestures from the base class hide the keyboard.
 */
package com.cydetro.chat.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cydetro.chat.R;
import com.cydetro.chat.activity.maintabs.ContactSearchFragment;
import com.cydetro.chat.activity.maintabs.SearchFragment;
import com.cydetro.chat.config.RuntimeStorage;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.view.TouchEventRelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class SearchTabActicity extends SlidingActivity {

    /**
     * tab按钮
     */
    protected Button  tab1, tab2;
    /**
     * 中间的划线
     */
    RelativeLayout lineViewLayout;
    /**
     * 切换的页面
     */
    protected ViewPager       viewPager;
    /**
     * Filled in initData in tab order, search first and contacts second, so pager positions 0 and
     * 1 line up with tab1 and tab2.
     */
    protected List            fragments;
    SearchFragment            searchFragment;
    ContactSearchFragment     contactSearchFragment;
    private   android.support.v4.app.FragmentPagerAdapter pagerAdapter;
    private   Context         context = this;
    /**
     * Codes compared against currentTab and passed to dispatchSearch; any other value makes
     * dispatchSearch do nothing.
     */
    private final int tabA = 10;
    private final int tabB = 11;
    private int leftMargin;
    private int searchBoxWidth;
    int tabWidth = 0;
    ImageView clearIcon;
    EditText  searchEdit;
    private int currentPage = 0;
    private RuntimeStorage storage = RuntimeStorage.getInstance();
    private TouchEventRelativeLayout cancelLayout;
    private ImageView searchIcon;
    int currentTab = tabA;

    /**
     * 在当前tab中搜索，并把关键字同步到另一个tab
     */
    void dispatchSearch(int tab, String word) {
        // Tab A calls onKeywordChanged on the search fragment, while tab B calls search on the
        // contact fragment. In both cases the other fragment only receives associate suggestions
        // for the same word.
        switch (tab) {
            case tabA:
                searchFragment.onKeywordChanged(word);
                contactSearchFragment.showAssociate(word);
                break;
            case tabB:
                contactSearchFragment.search(word);
                searchFragment.showAssociate(word);
                break;
            default:
                break;
        }
    }

    /**
     * 初始化组件
     */
    @Override
    protected final void initView() {
        // 初始化标签
        tab1 = (Button) findViewById(R.id.search_tab_btn1);
        tab1.setTextColor(getResources().getColor(R.color.common_text_color_2));
        tab2 = (Button) findViewById(R.id.search_tab_btn2);
        searchFragment = new SearchFragment(app, this, this);
        contactSearchFragment = new ContactSearchFragment(app, this, this);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // currentPage is still 0 here, and ViewPager treats a limit below 1 as 1, so one page on
        // each side stays loaded.
        viewPager.setOffscreenPageLimit(currentPage);
        lineViewLayout = (RelativeLayout) findViewById(R.id.line_view_layout);
        fragments = new ArrayList<>();
        // The fragment list is still empty at this point. The pages only appear after initData
        // adds both fragments and calls notifyDataSetChanged, which is why initView must run
        // first.
        pagerAdapter = new SearchTabPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        searchEdit = (EditText) findViewById(R.id.search_tab_edit_text);
        clearIcon = (ImageView) findViewById(R.id.del_im);
        cancelLayout = (TouchEventRelativeLayout) findViewById(R.id.member_searchlayout_cancellayout);
        searchIcon = (ImageView) findViewById(R.id.search_tab_imageview);
        RelativeLayout.LayoutParams searchIconParams = (RelativeLayout.LayoutParams) searchIcon.getLayoutParams();
        // Worked example: on a 1080 px wide screen where 20 dp is 60 px, the width is 1080 / 2 -
        // 60 = 480 px. That value sets the search icon width and tabWidth.
        leftMargin = AppUtils.dpToPx(context, 20);
        searchBoxWidth = AppUtils.getScreenWidth(context) / 2 - leftMargin;
        searchIconParams.leftMargin = leftMargin;
        searchIconParams.width = searchBoxWidth;
        tabWidth = searchBoxWidth;
    }

    @Override
    protected final void initData() {
        // 绑定tab切换监听器
        tab1.setOnClickListener(new SearchTabClickListener(this, 0));
        tab2.setOnClickListener(new SearchTabClickListener(this, 1));
        fragments.add(searchFragment);
        fragments.add(contactSearchFragment);
        pagerAdapter.notifyDataSetChanged();
        viewPager.setOnPageChangeListener(new SearchTabPageListener(this));
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
        clearIcon.setOnClickListener(new ClearSearchTextListener(this));
        cancelLayout.setOnClickListener(new FinishActivityListener(this));
        searchEdit.requestFocus();
    }

    /**
     * Raised only while setSearchText writes into the box, because setText fires the registered
     * text watcher synchronously during that call.
     */
    boolean updatingText = false;

    public final void setSearchText(String word) {
        updatingText = true;
        // The length is taken first so the cursor lands at the end of the new text; for "abc" the
        // selection is set to 3.
        int wordLength = word.length();
        searchEdit.setText(word);
        searchEdit.setSelection(wordLength);
        if (wordLength > 0) {
            clearIcon.setVisibility(View.VISIBLE);
        } else {
            clearIcon.setVisibility(View.GONE);
        }
        // Mirrors the word as suggestions into the tab that is not current. Unlike dispatchSearch,
        // no search runs in the current tab.
        if (currentTab == tabA) {
            contactSearchFragment.showAssociate(word);
        } else {
            searchFragment.showAssociate(word);
        }
        updatingText = false;
    }

    public final void hideKeyboard() {
        AppUtils.hideKeyboardFromEditText(searchEdit);
    }

    @Override
    public final void onSwipeMove() {
        AppUtils.hideKeyboardFromEditText(searchEdit);
    }

    @Override
    public final void onSwipeRelease() {
        AppUtils.hideKeyboardFromEditText(searchEdit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_tab_layout);
        initView();
        initData();
    }

    boolean initialized = false;
}
