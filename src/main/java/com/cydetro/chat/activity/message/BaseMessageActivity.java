/*
 * Builds the shared chat screen that holds the message list, the input bar and the paged emoji and
 * sticker panel. onCreate inflates the layout and lets subclasses wire views and data through
 * initView and initData. It then fetches the user's sticker suits with a blocking command
 * dispatch, builds the horizontal tab strip and the tab pages from them, and registers a listener
 * for "sticker" events on the event bus, which onDestroy removes. loadMyStickers must run before
 * setupStickerPanel and loadStickerPages, because both read myStickers. On the message side,
 * messageData and chatAdapter are kept in step with messageListView: the list scrolls to its end,
 * a new-message tip is shown, and the list refreshes after request 567 returns RESULT_OK or when
 * the loading animation stops.
 */
package com.cydetro.chat.activity.message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import chat.application.TalentApplication;

import com.cydetro.chat.R;
import com.cydetro.chat.activity.SlidingActivity;
import com.cydetro.chat.adapter.EmojiStickerPagerAdapter;
import com.cydetro.chat.adapter.MessageListAdapter;
import com.cydetro.chat.adapter.StickerPanelAdapter;
import com.cydetro.chat.config.RuntimeStorage;
import com.cydetro.chat.database.ChatSessionManager;
import com.cydetro.chat.entity.MessageRecord;
import com.cydetro.chat.model.ChatSession;
import com.cydetro.chat.model.StickerInfo;
import com.cydetro.chat.view.EmoticonsEditText;
import com.cydetro.chat.view.MarkerInterface;
import com.cydetro.chat.view.PageIndicatorView;
import com.cydetro.chat.view.PlusBarView;
import com.cydetro.chat.view.ScrollViewPager;
import com.cydetro.chat.view.TopBarView;
import com.cydetro.chat.view.TouchEventRelativeLayout;

import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;
import com.bradavia.commandcenter.CommandResult;
import com.bradavia.download.Event;
import com.bradavia.download.EventBus;
import com.bradavia.download.EventListener;
import com.bradavia.data.ParamMap;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Scanner;

/**
 * Base chat screen that owns the message list, the input bar and the emoji and sticker panel.
 * onCreate calls initView() and initData() first and later reads messageListView, so one of
 * them must assign it.
 */
public abstract class BaseMessageActivity extends SlidingActivity implements TextWatcher, View.OnClickListener, View.OnTouchListener, MarkerInterface {
    /**
     * Created empty here and handed out through getMessageList; nothing else in this class adds to
     * it.
     */
    public List<MediaPlayer> messageList = new ArrayList<>();

    protected MessageListAdapter chatAdapter;

    protected MessageRecord chatEntity;
    protected String targetId;
    protected Double latitude;
    protected Double longitude;
    private EventListener stickerListener;
    protected int pageIndex = 0;
    protected LinearLayout leftControllerLayout;
    protected LinearLayout rightControllerLayout;
    protected LinearLayout audioLayout;
    protected LinearLayout cameraLayout;
    protected Button sendButton, emojiButton;
    protected EmoticonsEditText inputEditText;
    protected Button keyboardButton;
    protected Button moreButton;
    protected Button voiceButton;

    protected TouchEventRelativeLayout touchLayout;
    protected PlusBarView plusBar;
    public boolean isLoading = false;
    public View divider;
    public LinearLayout bottomLayout;

    public RelativeLayout stickerInputView,addButtonLayout;
    public RelativeLayout panelLayout;
    public ListView messageListView;
    public RecyclerView stickerPanelRecycler;
    public LinearLayout controllerLayout;
    public PageIndicatorView stickerPageIndicator;
    public RelativeLayout emptyLayout;
    public TextView emptyText;
    public ScrollViewPager stickerViewPager;

    protected RelativeLayout headerLayout;
    protected RelativeLayout footerLayout;
    public RelativeLayout newMessageTipLayout;

    public ImageView loadingIcon;
    public AnimationDrawable loadingAnimation;
    public TopBarView topBar;
    /**
     * updateLatestTime copies this session's earliest unread time into latestTime; while this is
     * null, latestTime keeps its old value.
     */
    public ChatSession latestMessage;
    public Integer unreadCount;
    public Long latestTime;

    protected ParamMap pendingData = new ParamMap();
    protected String sessionName;
    protected ChatSessionManager stickerManager = ChatSessionManager.getInstance2();
    protected RuntimeStorage userManager = RuntimeStorage.getInstance();

    /**
     * Its size serves as the target row for jumping to the end, and its size minus one as the last
     * message index in showNewMessageTip.
     */
    public ParamMap<String, MessageRecord> messageData = new ParamMap<>();
    public ParamMap chatData = new ParamMap();
    /**
     * Stays null until loadMyStickers gets a case-1 result; setupStickerPanel and loadStickerPages
     * call size() on it.
     */
    public ParamMap myStickers;
    /**
     * One map per panel tab: index 0 is the emoji tab, then one map per suit in myStickers order,
     * keyed by sticker_status, gridview_itempaths, gridview_style and current_item_sticker.
     */
    public List<Object> stickerPages = new ArrayList<>();
    public Integer stickerTabIndex = 0;
    /**
     * Kept parallel to stickerPages: entry 0 is the emoji tab, and entry i names the suit at
     * myStickers index i-1.
     */
    public List<String> stickerTabTitles = new ArrayList<>();
    public Integer emojiTabIndex = 0;
    public boolean isInputShown = false;
    public EmojiStickerPagerAdapter stickerPagerAdapter;
    /**
     * Handed to the pager adapter before setAdapter, and used as the starting pager item when
     * enough children exist.
     */
    public int initialStickerPage=0;
    public int initialStickerItem=0;
    public StickerPanelAdapter stickerInsideAdapter;
    public boolean isScrolling = false;
    public LinearLayoutManager stickerPanelLayoutManager;
    /**
     * refreshMessages resets this to true on every call.
     */
    public Boolean isAtBottom = true;
    public List<Integer> selectedItems = new ArrayList<>();
    public String draftText;
    public int audioButtonHeight;

    // Maps a sticker event name: 1 = download, 2 = download failed, 3 = download finished, otherwise 0
    static int getStickerEventType(Event event) {
        String[] parts = event.getNameParts();
        int type;
        // Only names with exactly three parts are checked, and the third part is ignored; for
        // example {sticker, downloadfinish, anything} gives 3, while a two-part name gives 0.
        if (parts.length == 3) {
            if (parts[0].equals("sticker") && parts[1].equals("downloadstart")) {}
            // Sets the default for the branch, 1 for "download" and otherwise 0; the later checks
            // overwrite it, and since parts[1] can match at most one word, they never conflict.
            type = parts[0].equals("sticker") && parts[1].equals("download") ? 1 : 0;
            if (parts[0].equals("sticker") && parts[1].equals("downloadfailed")) {
                type = 2;
            }
            if (parts[0].equals("sticker") && parts[1].equals("downloadfinish")) {
                type = 3;
            }
        } else {
            type = 0;
        }
        return type;
    }

    public final void scrollToBottom() {
        // Hides the tip first, so it doesn't stay over a list that is now at its end.
        newMessageTipLayout.setVisibility(View.GONE);
        // The message count is one past the last message index, so the jump aims at the very end
        // of the list.
        messageListView.setSelection(this.messageData.size());
    }

    public void onPanelEvent(final String panelEvent, int featureId) {
    }


    public final void updateLatestTime(){
        if(latestMessage!=null){
            latestTime=latestMessage.getEarliestUnreadTime();
        }
    }

    public final void loadMyStickers() {
        // The command is dispatched synchronously, so the result is ready on the next line.
        Command isDownloadedCommand = new Command("IStickerModule", "getMyStickers",false);
        CommandResult myStickersResult = CommandCenter.getInstance().dispatch(isDownloadedCommand);
        // index table from the command status to the switch case
        switch (BaseMessageResultMap.switchMap[myStickersResult.getCode() - 1]) {
            // Only case 1 stores the value; any other case leaves myStickers as it was, which is
            // null on the first call.
            case 1:
                this.myStickers = (ParamMap) myStickersResult.getValue();
                break;
            default:
                break;
        }
    }

    public final void loadStickerPages() {
        // Clears the pages first, because onResume calls this again, and stale tabs would
        // otherwise pile up.
        this.stickerPages.clear();
        ParamMap emojiMap = new ParamMap();
        List<List<Integer>> emojiList = new ArrayList<>();
        ParamMap emoji = new ParamMap();
        try {
            // Tokens are read in pairs, the first as key and the second as value; an odd token
            // count makes the second next() throw NoSuchElementException. An IOException is only
            // printed, and the emoji grid is still built.
            InputStream in = getAssets().open("emotion.txt");
            Scanner scanner = new Scanner(in);
            while (scanner.hasNext()) {
                emoji.put(scanner.next(), scanner.next());
            }
            scanner.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        double tmpEmoji = 3.0;
        // ceil(3.0) is 3, so the emoji tab always has three pages.
        int emojiPages = (int) Math.ceil(tmpEmoji);
        for (int pages = 0; pages < emojiPages; ++pages) {
            // Page p covers drawables em(20p+1) to em(20p+20), so three pages give em1 to em60.
            // getIdentifier returns 0 for a name that has no resource.
            int itemOffset = 20 * pages;
            List<Integer> imgIds = new ArrayList<>();
            for (int item = itemOffset; item < itemOffset + 20; ++item) {
                int imgId = this.getResources().getIdentifier("em" + (item + 1), "drawable", this.getPackageName());
                imgIds.add(imgId);
            }

            emojiList.add(imgIds);
        }

        // The emoji tab is always status 2, a ready grid, and always sits at index 0.
        emojiMap.put("sticker_status", 2);
        emojiMap.put("gridview_itempaths", emojiList);
        emojiMap.put("gridview_style", "gridview_style_emoji");
        this.stickerPages.add(emojiMap);
        for (int i1 = 0; i1 < this.myStickers.size(); ++i1) {
            StickerInfo stickerInfo = (StickerInfo) this.myStickers.valueAt(i1);
            ChatSessionManager stickerManager = ChatSessionManager.getInstance2();
            ParamMap stickerTabMap = new ParamMap();
            double d;
            // A suit flagged in the session manager gets status 1 with its StickerInfo and no
            // grid; StickerDetailActivity reads the same flag map to show download progress.
            if (stickerManager.hasFlag(stickerInfo.getStickerName())) {
                stickerTabMap.put("sticker_status", 1);
                stickerTabMap.put("current_item_sticker", stickerInfo);
            } else {
                // An unflagged suit needs a blocking isDownloaded check; when it isn't downloaded,
                // it gets status 3 and also no grid.
                Command isDownloadedCommand1 = new Command("IStickerModule", "isDownloaded", stickerInfo.getStickerName());
                CommandResult isDownloadedResult = CommandCenter.getInstance().dispatch(isDownloadedCommand1);
                Boolean isDownloaded = (Boolean) isDownloadedResult.getValue();
                if (!isDownloaded) {
                    stickerTabMap.put("sticker_status", 3);
                    stickerTabMap.put("current_item_sticker", stickerInfo);
                } else {
                    d = 8.0;
                    // The page count is ceil(count / 8); for example, 20 stickers give 2.5, which
                    // becomes 3 pages. Every page gets exactly 8 paths, so the last one lists 21
                    // to 24.
                    d = (double) stickerInfo.getStickerCount().intValue() / d;
                    int stickerPages = (int) Math.ceil(d);
                    List<List<String>> i = new ArrayList<>();

                    List<String> stickerPageMap;
                    for (int q = 0; q < stickerPages; ++q) {
                        int len = 8 * q;
                        stickerPageMap = new ArrayList<>();

                        for (int x = len; x < len + 8; ++x) {
                            // Thumbnail numbers are 1-based: slot x on the page gives
                            // suits/<name>/stickers/<x+1>.thumbnail.png.
                            String stickerPath = "suits/" + stickerInfo.getStickerName() + "/" + "stickers" + "/" + Integer.toString(x + 1) + ".thumbnail.png";
                            stickerPageMap.add(stickerPath);
                        }

                        i.add(stickerPageMap);
                    }

                    stickerTabMap.put("sticker_status", 2);
                    stickerTabMap.put("gridview_itempaths", i);
                    stickerTabMap.put("gridview_style", "gridview_style_sticker");
                }
            }

            this.stickerPages.add(stickerTabMap);
        }

        // The pager's callbacks and the adapter's initial page and item are set before setAdapter,
        // so the first layout already uses them.
        this.stickerViewPager = (ScrollViewPager) this.findViewById(R.id.chat_emoji_sticker_outside_viewpager);
        stickerPagerAdapter = new EmojiStickerPagerAdapter(this, this.stickerPages);
        stickerPagerAdapter.setSelectedPage(initialStickerPage);
        stickerPagerAdapter.setInitialPage(initialStickerItem);
        this.stickerViewPager.touchCallback = new BaseMessageActivityCallback(this);
        this.stickerViewPager.setOnPageChangeListener(new EmojiPageChangeListener(this));
        stickerPagerAdapter.pageListener = new ChatListenerAdapter(this);
        stickerPagerAdapter.downloadListener = new EmojiKeyboardListener(this);
        this.stickerViewPager.setAdapter(stickerPagerAdapter);
        if (this.stickerViewPager != null) {
            // Only moves to initialStickerPage when the pager already has more child views than
            // that index.
            if (this.stickerViewPager.getChildCount() > initialStickerPage) {
                this.stickerViewPager.setCurrentItem(initialStickerPage);
            }
        }

        // A limit of tab count minus one keeps every tab page in memory. With only the emoji tab
        // the limit is 0, which ViewPager raises to its minimum of 1.
        stickerViewPager.setOffscreenPageLimit(stickerPages.size() - 1);
    }

    protected final void showKeyboard() {
        // Closes the sticker panel and the plus bar, so only the soft keyboard takes the bottom
        // area.
        if (this.stickerInputView.isShown()) {
            stickerInputView.setVisibility(View.GONE);
        }

        if (this.plusBar.isShown()) {
            this.plusBar.setVisibility(View.GONE);
        }
        inputEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager)
                this.getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(inputEditText, InputMethodManager.SHOW_FORCED);
        Handler mHandler = new Handler();
        // The scroll to the end runs 300 ms later through a Handler on the calling thread's
        // looper, not at once.
        mHandler.postDelayed(new BaseScrollToBottomRunnable(this), 300L);
    }

    protected final void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard for the window of the view that has focus right now.
        imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
    }

    public final void hideControllerButtons() {
        // The four controls are disabled before they are hidden. The left group disappears at
        // once, while the right group plays controller_exit with an anticipate interpolator.
        leftControllerLayout.setEnabled(false);
        rightControllerLayout.setEnabled(false);
        audioLayout.setEnabled(false);
        cameraLayout.setEnabled(false);
        leftControllerLayout.setVisibility(View.GONE);
            Animation animController = AnimationUtils.loadAnimation(this, R.anim.controller_exit);
            animController.setInterpolator(AnimationUtils.loadInterpolator(this, android.R.anim.anticipate_interpolator));
            rightControllerLayout.setAnimation(animController);
            rightControllerLayout.setVisibility(View.GONE);
    }

    public final String getTargetId() {
        return this.targetId;
    }

    public List<MediaPlayer> getMessageList() {
        return messageList;
    }

    public void stopLoadingAnimation() {
        // Needs both the icon and its animation; when either is missing, no refresh task is
        // posted.
        if (this.loadingAnimation != null && this.loadingIcon != null) {
            this.loadingAnimation.stop();
            this.loadingIcon.clearAnimation();
            TalentApplication.post(new RefreshMessagesTask(this));
        }
    }

    public final void refreshMessages() {
        if (!this.isAtBottom) {
            this.isAtBottom = Boolean.valueOf(true);
        }

        // Checked before notifyDataSetChanged, while the count still matches what is on screen.
        boolean lastRowVisible = messageListView.getLastVisiblePosition() == messageListView.getCount() - 1;
        this.chatAdapter.notifyDataSetChanged();
        // Only when the last row was visible is the adapter set again and the list moved to the
        // end; otherwise the user's scroll position is kept.
        if (lastRowVisible) {
            this.messageListView.setAdapter(chatAdapter);
            this.messageListView.setSelection(messageData.size());
        }
    }

    public final void showNewMessageTip() {
        int lastVisibleIndex = this.messageListView.getLastVisiblePosition();
        // getLastVisiblePosition is -1 before any row is laid out. With 10 messages, a last
        // visible row of 7 shows the tip, and 9 does not.
        if (lastVisibleIndex >= 0 && lastVisibleIndex != messageData.size() - 1) {
            this.newMessageTipLayout.setVisibility(View.VISIBLE);
        }
    }

    public final void hideNewMessageTip() {
        if (this.newMessageTipLayout.getVisibility() == View.VISIBLE) {
            this.newMessageTipLayout.setVisibility(View.GONE);
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            // Only request 567 with RESULT_OK refreshes. Every other result gets only the
            // superclass handling.
            case 567:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        this.refreshMessages();
                        return;
                    default:
                        return;
                }
            default:
        }
    }

    public ParamMap getChatData() {
        return this.chatData;
    }

    public final MessageListAdapter getChatAdapter() {
        return this.chatAdapter;
    }

    public final ParamMap getPendingData() {
        return this.pendingData;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        this.initView();
        initData();
        // getDimension gives the dimen in pixels as a float, and the cast drops the fraction.
        this.audioButtonHeight = (int) getResources().getDimension(R.dimen.input_audio_btn_height);
        this.addButtonLayout = (RelativeLayout) this.findViewById(R.id.chat_emoji_sticker_add_btn);
        this.addButtonLayout.setOnClickListener(new EmojiStickerClickListener(this));
        // stickerInputView is found only here, and showKeyboard calls isShown() on it, so
        // showKeyboard needs onCreate to have run first.
        this.stickerInputView = (RelativeLayout) this.findViewById(R.id.chat_emoji_sticker_inputview);
        // The order matters: myStickers first, then the tab titles built from it, then the pages
        // whose listeners use the panel.
        this.loadMyStickers();
        this.setupStickerPanel();
        this.loadStickerPages();
        this.stickerPageIndicator = (PageIndicatorView) this.findViewById(R.id.chat_emoji_sticker_inside_pageindicator);
        // Three pages, the same number the emoji tab is built with.
        int stickerPages = (int) Math.ceil(3.0D);
        this.stickerPageIndicator.setPageCount(stickerPages);
        EventBus bus = EventBus.getInstance();
        // The check registers the listener only once, under the "sticker" event name.
        if (this.stickerListener == null) {
            this.stickerListener = new MessageEventHandler(this, Objects.requireNonNull(bus));
            bus.register(this.stickerListener, "sticker");
        }

        this.messageListView.setStackFromBottom(false);
    }

    protected void onDestroy() {
        super.onDestroy();
        if (this.stickerListener != null) {
            // Removing the listener ties its lifetime to this activity's.
            EventBus.getInstance().unregister(this.stickerListener);
        }

    }

    protected void onResume() {
        super.onResume();
        // Both adapters exist once onCreate has finished, so the sticker panel is rebuilt on every
        // resume, including the first one after onCreate.
        if (stickerInsideAdapter != null && stickerPagerAdapter != null) {
            int stickerPages = (int) Math.ceil(3.0D);
            this.stickerPageIndicator.setPageCount(stickerPages);
            this.loadMyStickers();
            this.setupStickerPanel();
            this.loadStickerPages();
        }

    }

    private void setupStickerPanel() {
        this.stickerTabTitles.clear();

        // Builds myStickers.size() + 1 titles: index 0 is the fixed emoji entry, and index i names
        // the suit at myStickers index i-1.
        for (int i = 0; i < this.myStickers.size() + 1; ++i) {
            if (i == 0) {
                this.stickerTabTitles.add("emoji_pannel_path");
            } else {
                StickerInfo stickerInfo = (StickerInfo) this.myStickers.valueAt(i - 1);
                this.stickerTabTitles.add(stickerInfo.getStickerName());
            }
        }

        this.stickerPanelRecycler = (RecyclerView) this.findViewById(R.id.chat_emoji_sticker_pannel);
        this.stickerPanelLayoutManager = new LinearLayoutManager(this);
        this.stickerPanelLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.stickerPanelRecycler.setLayoutManager(this.stickerPanelLayoutManager);
        this.stickerPanelRecycler.setHasFixedSize(true);
        // The adapter takes the current stickerTabIndex as its selected tab.
        this.stickerInsideAdapter = new StickerPanelAdapter(this, this.stickerTabTitles, this.stickerTabIndex);
        this.stickerInsideAdapter.listener = new StickerPickerListener(this);
        this.stickerPanelRecycler.setAdapter(this.stickerInsideAdapter);
    }
}
