/*
 * Displays a self-destructing image message. onCreate reads the image path, received flag,
 * countdown seconds and message client id from the launching intent, and asks IMessageModule for
 * the message's read flag. It then picks one of four states: if the file name is in the set from
 * getBlockedIds it waits for an EventBus download event; if the message was already read it shows
 * only a notice; if the file is on disk, markSnapRead reveals it; otherwise it starts an async
 * IDownloadModule download. Once revealed, pressing the bottom layout hides the bars, shows the
 * image-and-countdown layout and starts a repeating one-second SnapCountdownTask, and releasing
 * deletes the file and closes the screen. Back press asks through a dialog whether to delete the
 * file.
 */
package com.cydetro.chat.activity;

import static com.bradavia.commandcenter.CommandResultType.*;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydetro.chat.ActivityTracker;
import com.cydetro.chat.BaseActivity;
import com.cydetro.chat.R;
import com.cydetro.chat.activity.message.BaseMessageActivity;
import com.cydetro.chat.activity.message.ChatActivity;
import com.cydetro.chat.activity.message.GroupChatActivity;
import com.cydetro.chat.database.ChatSessionManager;
import com.cydetro.chat.entity.MessageRecord;
import com.cydetro.chat.model.Message2;
import com.cydetro.chat.view.DialogBuilder;
import com.cydetro.chat.view.TopBarView;
import com.cydetro.chat.view.TouchEventRelativeLayout;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;
import com.bradavia.commandcenter.CommandResult;
import com.bradavia.download.EventBus;
import com.bradavia.download.EventListener;
import chat.log.TimerScheduler;

import java.io.File;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class SnapImageMessageViewActivity extends BaseActivity implements View.OnTouchListener {

    private ImageView imageView;    // 待显示图片控件

    private ImageView secsView;     // 倒计时数字控件

    private RelativeLayout rootLayout;

    private TouchEventRelativeLayout bottomLayout;      // 手指按下背景不显示

    private RelativeLayout imageSecsLayout;     // 手指按下背景显示

    public TopBarView topBar;

    TextView bottomText1;

    private TextView bottomText2;

    Integer secs;           // 倒计时时间

    private String fileName;        // 待显示图片文件名

    String imagePath;       // 待显示图片在本地的文件路径

    /**
     * Filled from getBlockedIds in onCreate; when it holds fileName the download is treated as
     * still running, and the screen waits for the EventBus event instead of starting another
     * download.
     */
    private HashSet downloadedFiles;

    private EventBus downloadNotifier;

    /**
     * Created at most once, in the blocked-id branch of onCreate, and unregistered in onDestroy;
     * downloadNotifier is set in that same branch, so it is non-null whenever this is.
     */
    private EventListener downloadListener;

    private String clientId;        // 待查看的图片消息的唯一标识符

    private Activity chatActivity;      // 聊天界面activity

    private boolean received = false;       // 图片消息是否是收到的

    /**
     * Stays null when getMessageWithId does not return SUCCESS, and onCreate then treats the
     * message as unread.
     */
    private Boolean read;       // 该条图片消息是否被读过

    @Override
    protected final void initView() {
        imageView = (ImageView) findViewById(R.id.snap_image_view_image);
        secsView = (ImageView) findViewById(R.id.snap_image_view_secs);
        bottomLayout = (TouchEventRelativeLayout) findViewById(R.id.snap_image_view_bottom_layout);
        rootLayout = (RelativeLayout) findViewById(R.id.snap_image_view_layout);
        imageSecsLayout = (RelativeLayout) findViewById(R.id.snap_image_view_image_secs);
        bottomText1 = (TextView) findViewById(R.id.snap_image_view_bottom_text1);
        bottomText2 = (TextView) findViewById(R.id.snap_image_view_bottom_text2);
        topBar = (TopBarView) findViewById(R.id.snap_message_view_activity_topbar);
    }

    /**
     * Picks the countdown digit drawable for 1 to 10 seconds; any other value matches no case and
     * leaves the current background in place. The switch unboxes the Integer, so secs must already
     * be set, which onCreate does before markSnapRead calls this.
     */
    public final void setSecsBackground(Integer secs) {
        switch(secs) {
            case 1:
                secsView.setBackgroundResource(R.drawable.snap_post_1);
                break;
            case 2:
                secsView.setBackgroundResource(R.drawable.snap_post_2);
                break;
            case 3:
                secsView.setBackgroundResource(R.drawable.snap_post_3);
                break;
            case 4:
                secsView.setBackgroundResource(R.drawable.snap_post_4);
                break;
            case 5:
                secsView.setBackgroundResource(R.drawable.snap_post_5);
                break;
            case 6:
                secsView.setBackgroundResource(R.drawable.snap_post_6);
                break;
            case 7:
                secsView.setBackgroundResource(R.drawable.snap_post_7);
                break;
            case 8:
                secsView.setBackgroundResource(R.drawable.snap_post_8);
                break;
            case 9:
                secsView.setBackgroundResource(R.drawable.snap_post_9);
                break;
            case 10:
                secsView.setBackgroundResource(R.drawable.snap_post_10);
                break;
        }
    }

    @Override
    protected final void initData() {

        topBar.leftFirstIcon = new SnapCloseListener(this);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Only touches on the bottom layout act. The image view also gets this listener, but its
        // id matches no case, so its events are consumed with no effect. Returning true for every
        // event keeps the gesture, so ACTION_UP reaches here after ACTION_DOWN.
        switch (view.getId()) {
            case R.id.snap_image_view_bottom_layout:
                switch(motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // On press the top bar and bottom bar disappear, the image-and-countdown
                        // layout appears on black, and SnapCountdownTask is scheduled to repeat
                        // every 1000 ms (TimeUnit.SECONDS.toMillis(1)).
                        topBar.rootLayout.setVisibility(View.GONE);
                        bottomLayout.setVisibility(View.GONE);
                        imageSecsLayout.setVisibility(View.VISIBLE);
                        imageView.setBackgroundColor(Color.BLACK);
                        // 点击后开始倒计时
                        TimerScheduler.scheduleRepeating(
                                new SnapCountdownTask(this),
                                TimeUnit.SECONDS.toMillis(1)
                        );
                        break;
                    case MotionEvent.ACTION_UP:
                        // Lifting the finger ends the viewing at once, whatever the countdown
                        // shows: the image file is deleted, and the message is marked read if it
                        // was received, before the activity finishes.
                        deleteSnapFile(imagePath);
                        finish();
                        break;
                }
        }
        return true;
    }

    /**
     * 返回删除文件
     */
    @Override
    public void onBackPressed() {
        // Result code 20 is recorded before the dialog appears, so it stays set even if the user
        // cancels the dialog and leaves some other way.
        setResult(20);
        showDeleteDialog();
    }

    /**
     * Marks the message read in memory, then removes the image file. The flag is written only for
     * received messages, and only when both clientId and a chat activity are known. It goes into
     * the attributes map of the MessageRecord that the chat activity's messageData holds under
     * clientId.
     */
    final void deleteSnapFile(String filename) {
        // 如果该图像消息是收到的，则将其状态“isread”改为true
        if (received && (clientId != null && chatActivity != null)) {
            final String msgClientId = clientId;
            MessageRecord message = (MessageRecord) ((BaseMessageActivity) chatActivity).messageData.get(msgClientId);
            if (message != null) {
                Map map = message.getAttributes();
                if (map != null) {
                    map.put("isread", true);
                }
            }
        }
        File file = new File(filename);
        // Only a regular file is deleted; a missing path or a directory is left alone, and the
        // return value of delete is ignored.
        if (file.isFile() && file.exists()) {
            file.delete();
        }
    }

    final void showDeleteDialog() {
        // With no file on disk there is nothing to confirm, so the screen just closes. Otherwise
        // the user is asked first: SnapDialogOkListener handles the confirm button, and the cancel
        // button has no listener.
        File file = new File(this.imagePath);
        if (!file.exists() || !file.isFile()) {
            finish();
        } else {
            new DialogBuilder(this).setMessage(R.string.me_tip_4).setPositiveButton(R.string.public_btn_4, new SnapDialogOkListener(this)).setNegativeButton(R.string.public_btn_2, null).setCancelable(true).buildDialog().show();
        }
    }

    final void markSnapRead() {
        // Synchronous dispatch. Only SUCCESS reveals the image and attaches the touch listeners,
        // so on any other code the image stays hidden and touching does nothing.
        CommandResult result = CommandCenter.getInstance().dispatch(new Command("IMessageModule", "markSnapMessageAsRead", this.clientId));
        switch (result.getCode()) {
            case SUCCESS:
                bottomText1.setVisibility(View.VISIBLE);
                bottomText1.setText(R.string.message_title_6);
                bottomText2.setText(R.string.message_btn_2);
                // Decoded at full size straight from imagePath, which onCreate has just checked to
                // be an existing file.
                Bitmap snapBitmap = BitmapFactory.decodeFile(imagePath);
                imageView.setImageBitmap(snapBitmap);
                setSecsBackground(secs);
                // Touch handling starts only here, after the image is in place.
                bottomLayout.setOnTouchListener(this);
                imageView.setOnTouchListener(this);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_snapimagemessageview);
        initView();
        initData();
        imagePath = getIntent().getStringExtra("snap_view_path");
        received = getIntent().getBooleanExtra("snap_view_recive", false);
        Activity chatActivity;
        // Only a GroupChatActivity or a ChatActivity is kept as the chat screen; any other tracked
        // activity gives null, and when none is found the field stays null.
        Activity tmpActivity = ActivityTracker.getInstance().getActivityFromIntent(getIntent());
        if (tmpActivity != null) {
            if (tmpActivity instanceof GroupChatActivity) {
                chatActivity = tmpActivity;
            } else {
                if (!(tmpActivity instanceof ChatActivity)) {
                    chatActivity = null;
                } else {
                    chatActivity = tmpActivity;
                }
            }
            this.chatActivity = chatActivity;
        }
        if (imagePath != null) {
            // The file name is the last '/'-separated segment, e.g. /sdcard/snap/a1.jpg gives
            // a1.jpg; it is the key for the blocked-id check, the EventBus registration and the
            // download command.
            String[] paths = imagePath.split("/");
            fileName = paths[paths.length - 1];
        }
        // One second is added to the requested duration, so the default extra of 5 gives secs = 6.
        secs = getIntent().getIntExtra("snap_view_secs", 5) + 1;
        clientId = getIntent().getStringExtra("snap_view_clientid");
        CommandResult result = CommandCenter.getInstance().dispatch(
                new Command("IMessageModule", "getMessageWithId", clientId)
        );
        switch (result.getCode()) {
            case SUCCESS:
                Message2 message2 = (Message2) result.getValue();
                read = message2.getRead();
                break;
        }
        downloadedFiles = ChatSessionManager.getInstance2().getBlockedIds();
        // 判断是否正在下载
        if (downloadedFiles.contains(fileName)) {
            bottomText2.setText(R.string.message_title_5);
            bottomText1.setVisibility(View.INVISIBLE);
            downloadNotifier = EventBus.getInstance();
            // The null check keeps to a single registration, listening for the "download" event of
            // this fileName.
            if (downloadListener == null) {
                downloadListener = new SnapImageLoadCallback(this, Objects.requireNonNull(downloadNotifier));
                downloadNotifier.register(downloadListener, "download", fileName);
            }
        } else if (read != null && read) {
            bottomText2.setText(R.string.message_title_4);
            bottomText1.setVisibility(View.INVISIBLE);
        } else {
            // 如果图片文件存在，显示图片，否则去下载
            File imageFile = new File(imagePath);
            // A local file means the image can be shown at once; markSnapRead also tells
            // IMessageModule that the snap was read.
            if ((imageFile.exists() && imageFile.isFile())) {
                markSnapRead();
            } else {
                bottomText2.setText(R.string.message_title_5);
                bottomText1.setVisibility(View.INVISIBLE);
                // The download runs asynchronously and SnapImageCommandListener receives its
                // result.
                Command command = new Command("IDownloadModule", "download", fileName);
                command.addCallback(new SnapImageCommandListener(this));
                CommandCenter.getInstance().executeAsync(command);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the blocked-id branch creates the listener, so the other paths skip unregistering.
        if (downloadListener != null) {
            downloadNotifier.unregister(downloadListener);
        }
    }

}
