/*
 * Row binder for media messages that picks the sent or received card by priority, plays a looping
 * loading animation, then loads the message's extra url into the card's image view. The animation
 * runs through MessageHandler: code 0 calls startAnimation2, which builds the frames, hides the
 * image view and sends code 1. Each code 1 runs tickAnimation, which re-sends 1 every 100 ms until
 * its counter reaches 100 and then sends 2, which calls refreshImage. updateContent skips the
 * animation and posts ReloadTask to call refreshImage directly. Clicking the image opens
 * ImageMessageBrowserActivity.
 */
package com.cydetro.chat.activity.message;

import static com.cydetro.chat.entity.ChatEntityType.*;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;

import chat.application.TalentApplication;
import chat.locator.ServiceLocator;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.cydetro.chat.ActivityTracker;
import com.cydetro.chat.R;
import com.cydetro.chat.activity.ImageMessageBrowserActivity;
import com.cydetro.chat.config.TopicCache;
import com.cydetro.chat.dao.schema.TopicTable;
import com.cydetro.chat.entity.MessageRecord;
import com.cydetro.chat.model.ImageMessage;
import com.bradavia.data.ParamMap;
import com.bradavia.exception.FrameworkException;

public class MediaMessageView extends MessageItemBinder implements View.OnClickListener,
        View.OnLongClickListener {
    /**
     * Current loading animation, shared with AnimationStarter; refreshImage stops it and sets it
     * back to null.
     */
    protected AnimationDrawable animation;
    /**
     * Field initializers run after the superclass constructor returns, so this depends on
     * MessageItemBinder having already set context.
     */
    protected int screenWidth = ((WindowManager) this.context
            .getSystemService(Context.WINDOW_SERVICE))
            .getDefaultDisplay().getWidth();
    /**
     * A Handler built without a looper binds to the looper of the thread creating this view, so
     * every animation step runs on that thread in order.
     */
    Handler handler = new MessageHandler(this);
    private Context itemContext;
    /**
     * Ticks counted by tickAnimation for the current loading run.
     */
    private int frameCounter;
    /**
     * Image loader options: default avatar while loading, for empty urls and on failure, cached in
     * memory and on disk, scaled exactly and decoded as RGB_565 at two bytes per pixel.
     */
    private DisplayImageOptions avatarOptions;

    public MediaMessageView(MessageRecord messageRecord, Context context, int n) {
        super(messageRecord, context, n);
        this.itemContext = context;
        this.avatarOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_avatar).showImageForEmptyUri(R.drawable.default_avatar).showImageOnFail(R.drawable.default_avatar).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    /**
     * Decodes a fresh bitmap from the resource id on every call, so each frame gets its own
     * bitmap.
     */
    private Drawable loadDrawable(int n) {
        return new BitmapDrawable(BitmapFactory.decodeResource(this.context.getResources(),
                n));
    }

    @Override
    protected void bindData() {
        // GROUP rows use the received card with direction 1. PERSONAL rows use the sent card with
        // direction 0 and hide the status view. Other priorities bind nothing.
        switch (this.message.getPriority()) {
            case GROUP: {
                this.receivedCardHolder.getImageView().setDirection(1);
                this.receivedCardHolder.getImageView().setOnClickListener(this);
                this.receivedCardHolder.getImageView().setOnLongClickListener(this);
                break;
            }
            case PERSONAL: {
                this.sentCardHolder.getImageView().setDirection(0);
                this.sentCardHolder.getImageView().setOnClickListener(this);
                this.sentCardHolder.getImageView().setOnLongClickListener(this);
                this.sentCardHolder.getStatusView().setVisibility(View.GONE);
                break;
            }
        }
    }

    @Override
    protected void updateContent() {
        TalentApplication.post(new ReloadTask(this));
    }

    protected void startAnimation2() {
        // Four frames at 300 ms each give a 1.2 second cycle, which repeats because one-shot is
        // turned off.
        this.animation = new AnimationDrawable();
        this.animation.addFrame(this.loadDrawable(R.drawable.ic_loading_msgplus_01), 300);
        this.animation.addFrame(this.loadDrawable(R.drawable.ic_loading_msgplus_02), 300);
        this.animation.addFrame(this.loadDrawable(R.drawable.ic_loading_msgplus_03), 300);
        this.animation.addFrame(this.loadDrawable(R.drawable.ic_loading_msgplus_04), 300);
        this.animation.setOneShot(false);
        switch (this.message.getPriority()) {
            case GROUP: {
                this.receivedCardHolder.getImageView().setVisibility(View.GONE);
                break;
            }
            case PERSONAL: {
                this.sentCardHolder.getImageView().setVisibility(View.GONE);
                break;
            }
        }
        // Starting is posted rather than done inline, and code 1 begins the tick chain that ends
        // the animation after about ten seconds.
        this.handler.post(new AnimationStarter(this));
        this.handler.sendEmptyMessage(1);
    }

    protected void refreshImage() {
        // Stopping first ensures no loading frames keep running once the real image is requested.
        if (this.animation != null) {
            this.animation.stop();
            this.animation = null;
        }
        String url = this.message.getExtra();
        switch (this.message.getPriority()) {
            case GROUP: {
                // Clearing the drawable before loading keeps the previous image from showing while
                // the url loads; the default avatar resource is the fallback.
                this.receivedCardHolder.getImageView().setImageDrawable(null);
                this.receivedCardHolder.getImageView().loadImage(url,
                        Integer.valueOf(R.drawable.default_avatar));
                break;
            }
            case PERSONAL: {
                this.sentCardHolder.getImageView().setImageDrawable(null);
                this.sentCardHolder.getImageView().loadImage(url,
                        Integer.valueOf(R.drawable.default_avatar));
                break;
            }
        }
    }

    /**
     * Example: the counter climbs from 0 to 100 with one tick every 100 ms, about ten seconds,
     * then resets to 0 so the next run starts fresh.
     */
    protected void tickAnimation() {
        // After 100 ticks the loading ends and the image is shown.
        if (this.frameCounter < 100) {
            ++this.frameCounter;
            this.handler.sendEmptyMessageDelayed(1, 100);
        } else {
            this.frameCounter = 0;
            this.handler.sendEmptyMessage(2);
        }
    }

    @Override
    public void onClick(View view) {
        ParamMap paramMap = ((BaseMessageActivity) this.context)
                .getPendingData();
        // pendingData is keyed by message content; the key's index becomes current_position, and
        // the value at that index must be an ImageMessage.
        int itemPosition = paramMap.indexOfKey(this.message.getContent());
        ImageMessage imageMessage = (ImageMessage) paramMap
                .valueAt(itemPosition);
        String chatgroupId = imageMessage.getChatGroupId();
        String messageType = imageMessage.getContentType();
        // TopicCache must be loaded through the service locator before its DAO is fetched.
        ServiceLocator.getInstance().load(TopicCache.class);
        try {
            TopicTable topicTable = ((TopicTable) TopicCache.getDao(TopicTable.class));
            // Counts topic rows for this chat group with the image message's content type and
            // MESSAGETYPE "0"; the count is passed as total_size.
            String queryString = "SELECT COUNT(*) FROM TOPIC_V_1 WHERE SID=? AND TYPE=? AND MESSAGETYPE=? ORDER BY CTIME ASC";
            String[] queryArgs = new String[3];
            queryArgs[0] = chatgroupId;
            queryArgs[1] = messageType;
            queryArgs[2] = Integer.toString(0);
            int count = topicTable.count(queryString, queryArgs);
            Intent intent = new Intent(this.context,
                    ImageMessageBrowserActivity.class);
            intent.putExtra("total_size",
                    count);
            intent.putExtra("current_position", itemPosition);
            intent.putExtra("chatgroupId", chatgroupId);
            // Started through ActivityTracker for a result, from the activity that owns this row.
            ActivityTracker.getInstance().startTrackedActivityForResult((BaseMessageActivity) this.context,
                    intent, 567);
        } catch (FrameworkException e) {
            // If the DAO lookup or the count fails, the error is printed and no browser opens.
            e.printStackTrace();
        }
    }

    /**
     * Returning false leaves the long press unconsumed.
     */
    @Override
    public boolean onLongClick(View view) {
        return false;
    }
}
