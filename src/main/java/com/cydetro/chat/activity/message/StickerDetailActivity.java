package com.cydetro.chat.activity.message;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.cydetro.chat.ActivityTracker;
import com.cydetro.chat.R;
import com.cydetro.chat.activity.SlidingActivity;
import com.cydetro.chat.activity.StickerDetailPageActivity;
import com.cydetro.chat.config.StickerStorage;
import com.cydetro.chat.database.ChatSessionManager;
import com.cydetro.chat.database.PendingRequest;
import com.cydetro.chat.model.StickerInfo;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.util.ToastManager;
import com.cydetro.chat.util.ToastInfo;
import com.cydetro.chat.view.DownloadView;
import com.cydetro.chat.view.RoundCornerImageView;
import com.cydetro.chat.view.TopBarView;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;
import com.bradavia.commandcenter.CommandResult;
import com.bradavia.download.Event;
import com.bradavia.download.EventBus;
import com.bradavia.download.EventListener;
import chat.locator.ServiceLocator;

import java.io.File;
import java.util.Map;
import java.util.Objects;

import pl.droidsonroids.gif.GifImageView;

public class StickerDetailActivity extends SlidingActivity implements View.OnClickListener {
    public String stickerPath;
    public String stickerName;
    public TopBarView topBar;
    public GifImageView stickerImage;
    public RoundCornerImageView coverImage;
    public TextView nameText;
    public DownloadView downloadButton;
    private EventListener downloadListener;
    public StickerInfo stickerInfo;
    public RelativeLayout detailLayout;

    // Maps a sticker event name: 1 = download, 2 = download failed, 3 = download finished, otherwise 0
    static int getStickerEventType(Event event) {
        String[] parts = event.getNameParts();
        int type;
        if (parts.length == 3) {
            if (parts[0].equals("sticker") && parts[1].equals("downloadstart")) {}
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

    static void showTip() {
        ToastManager.getInstance().show(new ToastInfo(Integer.valueOf(R.string.public_tip_1)));
    }

    @Override
    protected final void initView() {
        this.downloadButton = (DownloadView) this.findViewById(R.id.sticker_detail_download_btn);
        this.coverImage = (RoundCornerImageView) this.findViewById(R.id.sticker_detail_cover);
        this.nameText = (TextView) this.findViewById(R.id.sticker_detail_name);
        this.stickerImage = (GifImageView) this.findViewById(R.id.sticker_detail_img);
        this.detailLayout = (RelativeLayout)this.findViewById(R.id.to_sticker_detail_layout);
        this.topBar=(TopBarView)this.findViewById(R.id.sticker_detail_activity_topbar);
    }

    @Override
    protected final void initData() {
        this.detailLayout.setOnClickListener(this);
        this.topBar.leftFirstIcon=new StickerDetailBackListener(this);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            // Only the detail row is handled; clicks from any other view do nothing.
            case R.id.to_sticker_detail_layout:
                Intent intent = new Intent(this, StickerDetailPageActivity.class);
                intent.putExtra("sticker_name", this.stickerName);
                ActivityTracker.getInstance().startTrackedActivity(StickerDetailActivity.this,intent);
            default:
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_sticker_detail);
        this.initView();
        this.initData();
        String displayName = null;
        Intent avatarPath = this.getIntent();
        this.stickerPath = avatarPath.getStringExtra("sticker_path");
        // A path with no "/" makes index 1 throw ArrayIndexOutOfBoundsException.
        this.stickerName = this.stickerPath.split("/")[1];
        ServiceLocator stickerDao = ServiceLocator.getInstance();
        StickerStorage isDownloaded = (StickerStorage) stickerDao.requireDao(StickerStorage.class);
        this.stickerInfo = isDownloaded.findSticker(this.stickerName);
        // When the suit is not stored locally, the raw name is shown for now and the suit info is
        // requested asynchronously.
        if (this.stickerInfo == null) {
            this.nameText.setText(this.stickerName);
            Command localPath = new Command("IStickerModule", "getStickerSuitByName", this.stickerName);
            localPath.addCallback(new StickerDetailInfoResultListener(this));
            CommandCenter.getInstance().executeAsync(localPath);
        } else {
            displayName = this.stickerInfo.getDisplayName();
            // The display name is preferred, and the suit's stored name is the fallback.
            if (displayName != null)
                this.nameText.setText(displayName);
            else
                this.nameText.setText(this.stickerInfo.getStickerName());
        }

        String localPath1 = AppUtils.getCachePath(this.stickerPath);
        File file = new File(localPath1);
        // Uses the cached file only when it exists and is a regular file; a directory at that path
        // triggers the download.
        if (file.exists() && file.isFile()) {
            Uri commandStatus = Uri.fromFile(file);
            this.stickerImage.setImageURI(commandStatus);
        } else {
            String[] commandStatus1 = this.stickerPath.split("/");
            // Sends the suit name at index 1 and the file name at index 3, so the path needs at
            // least four segments.
            Command command = new Command("IStickerModule", "downloadSingleSticker", commandStatus1[1], commandStatus1[3]);
            command.addCallback(new StickerDetailSetImageResultListener(this, localPath1));
            CommandCenter.getInstance().executeAsync(command);
        }

        String avatarPath1 = AppUtils.getCachePath("suits/" + this.stickerName + "/" + "cover.png");
        File cover = new File(avatarPath1);
        if (cover.exists() && cover.isFile()) {
            // default_avatar serves as both the placeholder and the error image while Picasso
            // loads the cover.
            Picasso.with(this).load(cover).error(R.drawable.default_avatar).placeholder(R.drawable.default_avatar).into(this.coverImage);
        } else {
            Command isDownloaded1 = new Command("IStickerModule", "downloadStickerFileAboutStore", this.stickerName, "cover.png");
            isDownloaded1.addCallback(new StickerDetailAvatarResultListener(this, avatarPath1));
            CommandCenter.getInstance().executeAsync(isDownloaded1);
        }

        Command isDownloaded1 = new Command("IStickerModule", "isDownloaded", new Object[]{this.stickerName});
        // Blocking dispatch: the button state below depends on its result.
        CommandResult isDownloadedResult = CommandCenter.getInstance().dispatch(isDownloaded1);
        Boolean isDownloaded2 = (Boolean) isDownloadedResult.getValue();
        if (isDownloaded2) {
            this.downloadButton.showFinished();
        } else if (ChatSessionManager.getInstance2().hasFlag(this.stickerName)) {
            Map isDownloadedResult1 = ChatSessionManager.getInstance2().getFlags();
            if (isDownloadedResult1.containsKey(this.stickerName)) {
                PendingRequest isDownloaded3 = (PendingRequest) isDownloadedResult1.get(this.stickerName);
                int lastPriority = isDownloaded3.getTimeoutMs();
                int priority = isDownloaded3.getPriority();
                this.downloadButton.setMaxProgress(String.valueOf(lastPriority));
                this.downloadButton.setProgress(priority);
                this.downloadButton.showProgress();
            }
        } else {
            // Neither downloaded nor flagged, so the button returns to its initial state.
            this.downloadButton.reset();
        }

        this.downloadButton.setCallback(new StickerDetailMenuListener(this));
        EventBus eventBus = EventBus.getInstance();
        // The check registers the listener only once, under the "sticker" event name.
        if(this.downloadListener == null) {
            this.downloadListener = new StickerDetailCallbackAdapter(this, Objects.requireNonNull(eventBus));
            eventBus.register(this.downloadListener, "sticker");
        }
    }


    protected void onDestroy(){
        super.onDestroy();
        // Unregisters the listener that onCreate registered, so events stop reaching this
        // activity.
        if(downloadListener!=null){
            EventBus.getInstance().unregister(downloadListener);
        }
    }
}
