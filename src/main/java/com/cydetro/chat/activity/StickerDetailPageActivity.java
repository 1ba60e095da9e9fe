/*
 * Shows one sticker suit: its banner, title, description, a four-column grid of its stickers and a
 * download button. onCreate looks the suit up in StickerStorage by the sticker_name extra. When it
 * is found, onCreate runs loadBanner, updateDownloadState, showStickerInfo, initGridView and
 * registerListener in that order; when it is absent, a loading view shows and the suit is fetched
 * asynchronously, with StickerDetailResultListener handling the result. Grid touches store raw
 * screen coordinates, which findTouchedItem hit-tests against the adapter's cached item layouts to
 * place or dismiss previewPopup. Download progress arrives as "sticker" EventBus events handled by
 * StickerDetailEventDispatcher, and getDownloadState turns an event path into a code from 0 to 3.
 */
package com.cydetro.chat.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cydetro.chat.R;
import com.cydetro.chat.adapter.StickerGridAdapter;
import com.cydetro.chat.config.StickerStorage;
import com.cydetro.chat.database.ChatSessionManager;
import com.cydetro.chat.database.PendingRequest;
import com.cydetro.chat.model.StickerInfo;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.util.LayoutHolder;
import com.cydetro.chat.util.ToastInfo;
import com.cydetro.chat.util.ToastManager;
import com.cydetro.chat.view.DownloadView;
import com.cydetro.chat.view.StickerDetailPopup;
import com.cydetro.chat.view.TopBarView;
import com.bradavia.data.ParamMap;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;
import com.bradavia.commandcenter.CommandResult;
import static com.bradavia.commandcenter.CommandResultType.SUCCESS;
import com.bradavia.download.Event;
import com.bradavia.download.EventBus;
import com.bradavia.download.EventListener;
import chat.locator.ServiceLocator;

import java.io.File;
import java.util.Map;
import java.util.Objects;

// 贴纸详情页activity
public class StickerDetailPageActivity extends SlidingActivity {

    /**
     * These four values equal the codes getDownloadState returns, 0 to 3; that method returns -1
     * when nothing matches.
     */
    private final int stateIdle = 0;      // 初始状态

    private final int stateDownloading = 1;       // 正在下载

    private final int stateFailed = 2;    // 下载失败

    private final int stateFinished = 3;      // 下载完成

    private TextView nameView;      // 贴纸名称

    private TextView descriptionView;       // 贴纸描述

    private GridView gridView;      // 贴纸grid View

    public RelativeLayout rootLayout;      // 根layout

    ScrollView scrollView;      // 滚动页

    ImageView bannerView;       // 贴纸banner

    DownloadView downloadView;      // 贴纸下载按钮

    public TopBarView topBar;

    StickerGridAdapter adapter;

    /**
     * Always this activity itself; it is cast to Activity when the preview popup is built.
     */
    private Context context = this;

    /**
     * Overwritten by loadBanner with the suit's own name, and used to build grid cache keys and
     * command arguments.
     */
    String stickerName;    // 贴纸encoded名称

    private String title;       // 贴纸title

    StickerDetailPopup previewPopup;

    /**
     * Set from the suit's sticker type in initGridView and passed to both the adapter and the
     * popup.
     */
    int currentIndex = 1;

    StickerInfo sticker;    // 贴纸实例

    /**
     * Raw screen coordinates of the latest grid touch, read by findTouchedItem.
     */
    float rawX;

    float rawY;

    private EventListener stickerListener;

    boolean loaded = false;

    @Override
    protected final void initView() {
        scrollView = (ScrollView) findViewById(R.id.scroll_view);
        bannerView = (ImageView) findViewById(R.id.sticker_detail_banner);
        nameView = (TextView) findViewById(R.id.sticker_name_tv);
        downloadView = (DownloadView) findViewById(R.id.download_view);

        descriptionView = (TextView) findViewById(R.id.sticker_description);
        gridView = (GridView) findViewById(R.id.sticker_gridview);
        rootLayout = (RelativeLayout) findViewById(R.id.activity_sticker_detail_rootlayout);
        topBar = (TopBarView) findViewById(R.id.sticker_detail_activity_topbar);
    }

    @Override
    protected final void initData() {
        // The popup and download button callbacks are wired before onCreate looks up the suit.
        previewPopup = new StickerDetailPopup((Activity) context);
        previewPopup.setDownloadListener(new StickerDetailNameCallback(this));
        downloadView.setCallback(new StickerDetailMenuListener(this));
        topBar.leftFirstIcon = new StickerDetailCloseListener(this);
    }

    // 根据事件路径解析贴纸下载状态
    static int getDownloadState(Event event) {
        String[] parts = event.getParts();
        int state = -1;
        // Needs exactly three parts with "sticker" first; the second part picks the code, e.g.
        // sticker/downloadfinish/<name> gives 3, and the third part is not checked. Anything else
        // returns -1.
        if (parts.length == 3) {
            if (parts[0].equals("sticker") && parts[1].equals("downloadstart")) {
                state = 0;
            }
            if (parts[0].equals("sticker") && parts[1].equals("download")) {
                state = 1;
            }
            if (parts[0].equals("sticker") && parts[1].equals("downloadfailed")) {
                state = 2;
            }
            if (parts[0].equals("sticker") && parts[1].equals("downloadfinish")) {
                state = 3;
            }
        }
        return state;
    }

    // 记录触摸位置并更新预览弹窗
    static void handleGridTouch(StickerDetailPageActivity activity, MotionEvent event) {
        // The coordinates are kept on the activity so refreshPreview can reuse them without a new
        // touch event.
        activity.rawX = event.getRawX();
        activity.rawY = event.getRawY();
        LayoutHolder holder = activity.findTouchedItem();
        if (holder != null) {
            // The popup label is one-based: the item at position 0 is shown as "1".
            activity.previewPopup.showAt(holder.layout, activity.stickerName, activity.currentIndex, "" + (holder.position + 1));
        } else {
            activity.previewPopup.dismiss();
        }
    }

    // 下载单个贴纸
    static void downloadSingleSticker(StickerDetailPageActivity activity, String name) {
        // The arguments are the suit name and the single sticker's name;
        // StickerDetailCommandCallback gets the result.
        Command command = new Command("IStickerModule", "downloadSingleSticker", activity.stickerName, name);
        command.addCallback(new StickerDetailCommandCallback(activity));
        CommandCenter.getInstance().executeAsync(command);
    }

    static void showPublicTip() {
        ToastManager.getInstance().show(new ToastInfo(Integer.valueOf(R.string.public_tip_1)));
    }

    // 按当前触摸位置更新预览弹窗
    static void refreshPreview(StickerDetailPageActivity activity) {
        // Same hit test as handleGridTouch, but it uses the coordinates stored by the last touch.
        LayoutHolder holder = activity.findTouchedItem();
        if (holder != null) {
            activity.previewPopup.showAt(holder.layout, activity.stickerName, activity.currentIndex, "" + (holder.position + 1));
        } else {
            activity.previewPopup.dismiss();
        }
    }

    // 下载贴纸压缩包
    static void downloadStickerZip(StickerDetailPageActivity activity) {
        // Nothing is requested until the suit is known.
        if (activity.sticker != null) {
            Command command = new Command("IStickerModule", "downloadStickerZip", activity.sticker);
            command.addCallback(new StickerDetailLoadListener(activity));
            CommandCenter.getInstance().executeAsync(command);
        }
    }

    // 加载grid view
    final void initGridView() {
        // Returns early while the suit is still unknown; the adapter stays null until this runs,
        // which onWindowFocusChanged checks.
        if (sticker == null) {
            return;
        }
        int count = sticker.getStickerCount();
        currentIndex = sticker.getStickerType();
        adapter = new StickerGridAdapter(context, count, stickerName, currentIndex);
        adapter.setListener(new StickerDetailTextCallback(this));
        gridView.setAdapter(adapter);
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width = manager.getDefaultDisplay().getWidth();
        int itemWidth = (int) context.getResources().getDimension(R.dimen.sticker_detail_item_width);
        // The layout assumes four columns, so rows = ceil(count / 4): 10 stickers give 3 rows.
        int row = (int) Math.ceil(count / 4.0);
        int dividWidth = (int) context.getResources().getDimension(R.dimen.sticker_detail_item_margin_top);
        // The width left after two side margins and four items is split into three gaps, e.g.
        // width 1080, margin 30, item 240 gives (1080 - 60 - 960) / 3 = 20.
        int horizontalSpacing = (width - dividWidth * 2 - itemWidth * 4) / 3;
        gridView.setHorizontalSpacing(horizontalSpacing);
        gridView.setPadding(dividWidth, 0, dividWidth, 0);

        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        // The height is set from the row count, with the margin as the gap between rows: item 240,
        // margin 30 and 3 rows give 240*3 + 2*30 = 780.
        int height = itemWidth * row + (row - 1) * dividWidth;
        params.height = height;
        gridView.setLayoutParams(params);
        gridView.setOnItemLongClickListener(new StickerDetailLongClickListener(this));
        gridView.setOnTouchListener(new StickerDetailTouchListener(this));
    }

    // 显示贴纸信息
    final void showStickerInfo() {
        if (sticker != null) {
            String description = sticker.getDescription();
            descriptionView.setText(description);
            nameView.setText(title);
            topBar.setTitle(title);
        }
    }

    // 更新贴纸下载状态
    final void updateDownloadState() {
        Command command = new Command("IStickerModule", "isDownloaded", stickerName);
        // Synchronous check; on any result other than SUCCESS the download view is left as it was.
        CommandResult result = CommandCenter.getInstance().dispatch(command);
        switch (result.getCode()) {
            case SUCCESS:
                boolean downloaded = (Boolean) result.getValue();
                if (downloaded) {
                    downloadView.showFinished();
                } else {
                    final Map flags = ChatSessionManager.getInstance2().getFlags();
                    // An entry under the suit name in the flags map marks a download in progress;
                    // its PendingRequest gives the shown progress from getPriority and the maximum
                    // from getTimeoutMs.
                    if (flags.containsKey(stickerName)) {
                        // 正在下载中
                        PendingRequest request = (PendingRequest) flags.get(stickerName);
                        int priority = request.getPriority();
                        int timeout = request.getTimeoutMs();
                        downloadView.setMaxProgress(String.valueOf(timeout));
                        downloadView.setProgress(priority);
                        downloadView.showProgress();
                    } else {
                        // Neither downloaded nor in progress, so the button returns to its idle
                        // look.
                        downloadView.reset();
                    }
                }
                break;
        }
    }

    // 加载banner
    final void loadBanner() {
        if (sticker != null) {
            // stickerName is replaced here by the suit's own name, before the state check, the
            // grid and the listener use it.
            stickerName = sticker.getStickerName();
            // The banner is cached under suits/<name>/banner.png; when absent it is fetched
            // asynchronously and StickerDetailRetryListener handles the result.
            String bannerPath = AppUtils.getCachePath("suits/" + stickerName + "/banner.png");
            File bannerFile = new File(bannerPath);
            if (bannerFile.exists() && bannerFile.isFile()) {
                Bitmap bitmap = BitmapFactory.decodeFile(bannerPath);
                bannerView.setImageBitmap(bitmap);
            } else {
                Command command = new Command("IStickerModule", "downloadStickerFileAboutStore", stickerName, "banner.png");
                command.addCallback(new StickerDetailRetryListener(this));
                CommandCenter.getInstance().executeAsync(command);
            }
        }
    }

    // 注册任务回调
    final void registerListener() {
        EventBus notifier = EventBus.getInstance();
        // The guard keeps repeated calls to a single registration; onDestroy removes it.
        if (stickerListener == null) {
            stickerListener = new StickerDetailEventDispatcher(this, Objects.requireNonNull(notifier));
            notifier.register(stickerListener, "sticker");
        }
    }

    final LayoutHolder findTouchedItem() {
        LayoutHolder target = null;
        ParamMap map = adapter.getViewCache();
        // Cache keys are the suit name followed by the index, e.g. "cat" and 2 give "cat2", for
        // indices 0 to size - 1. Bounds are strict, so a touch exactly on an edge misses, and if
        // items overlap the last match wins. Returns null when nothing is hit.
        for (int i = 0; i < map.size(); i++) {
            String key = stickerName+i;
            LinearLayout layout = (LinearLayout)map.get(key);
            int[] position = new int[2];
            layout.getLocationInWindow(position);
            int x = position[0];
            int y = position[1];
            boolean conditionX = rawX > x && rawX < x + layout.getWidth();
            boolean conditionY = rawY > y && rawY < y + layout.getHeight();
            if (conditionX && conditionY) {
                target = new LayoutHolder(i, layout);
            }
        }
        return target;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker_detail_layout);
        initView();
        initData();
        stickerName = getIntent().getStringExtra("sticker_name");
        title = getIntent().getStringExtra("sticker_title_name");
        // A local record lets the page fill in at once; otherwise the page waits for the
        // getStickerSuitByName result.
        sticker = ((StickerStorage) ServiceLocator.getInstance().requireDao(StickerStorage.class)).findSticker(stickerName);
        if (sticker == null) {
            AppUtils.showLoading(this, rootLayout);
            Command command = new Command("IStickerModule", "getStickerSuitByName", stickerName);
            command.addCallback(new StickerDetailResultListener(this));
            CommandCenter.getInstance().executeAsync(command);
        } else {
            loadBanner();
            updateDownloadState();
            showStickerInfo();
            initGridView();
            registerListener();
        }
    }

    // 窗口焦点变化时刷新贴纸列表
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The adapter is null while the suit is still being fetched.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Cancels the suit's zip download asynchronously, with StickerDetailSwitchListener handling
     * the result; it does nothing before the suit is known.
     */
    public final void cancelDownload() {
        if (sticker != null) {
            String stickerName = sticker.getStickerName();
            Command command = new Command("IStickerModule", "cancelDownloadStickerZip", stickerName);
            command.addCallback(new StickerDetailSwitchListener(this));
            CommandCenter.getInstance().executeAsync(command);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The page can close before registerListener has run, so only an existing listener is
        // removed.
        if (stickerListener != null) {
            EventBus.getInstance().unregister(stickerListener);
        }
    }

}
