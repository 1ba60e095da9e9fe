/*
 * Chat list row for a snap image message, built on the media message view. For received snaps it
 * shows or hides an unread badge from the message attributes. It replaces the picture with a fixed
 * snap drawable chosen by direction. On click it opens the snap viewer for a result, passing the
 * path, seconds, client id and a received flag.
 */
package com.cydetro.chat.activity.message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cydetro.chat.ActivityTracker;
import com.cydetro.chat.R;
import com.cydetro.chat.activity.SnapImageMessageViewActivity;
import com.cydetro.chat.entity.ChatEntityType;
import com.cydetro.chat.entity.MessageRecord;

import java.util.Map;

public final class SnapMessageHolder extends MediaMessageView implements View.OnClickListener {
    /**
     * Starts as true and is only updated for received messages that have an attribute map.
     */
    private boolean isRead = true;
    /**
     * Kept because onClick uses it both as the intent's context and, cast to an Activity, to start
     * the viewer for a result.
     */
    private Context hostContext;

    public SnapMessageHolder(MessageRecord data, Context context, int index) {
        super(data, context, index);
        this.hostContext = context;
    }


    @Override
    protected final void bindData() {
        super.bindData();
        // Only received snaps carry read state; for other messages the badge visibility is not
        // touched here.
        if (message.getPriority() == ChatEntityType.RECEIVED) {
            Map map = message.getAttributes();
            if (map != null) {
                // The map must hold a Boolean under isread, because the value is cast and unboxed
                // here.
                isRead = ((Boolean) map.get("isread"));
                if (isRead == false) {
                    // The unread badge shows only for unread snaps.
                    sentCardHolder.getUnreadView().setVisibility(View.VISIBLE);
                } else {
                    sentCardHolder.getUnreadView().setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    protected final void updateContent() {
        super.updateContent();
    }

    @Override
    protected final void startAnimation2() {
        super.startAnimation2();
    }

    @Override
    protected final void refreshImage() {
        // Any running animation is stopped and released first, so it cannot keep drawing over the
        // fixed drawable set below.
        if (this.animation != null) {
            this.animation.stop();
            this.animation = null;
        }
        switch (message.getPriority()) {
            case ChatEntityType.SENT:
                // A sent snap shows the send drawable in the receivedCardHolder image view, and
                // its stored URL is cleared alongside.
                receivedCardHolder.getImageView().imageUrl = null;
                receivedCardHolder.getImageView().setImage(null, Integer.valueOf(R.drawable.snap_chat_send));
                break;
            case ChatEntityType.RECEIVED:
                sentCardHolder.getImageView().imageUrl = null;
                sentCardHolder.getImageView().setImage(null, Integer.valueOf(R.drawable.snap_chat_receive));
                break;
        }
    }

    @Override
    protected final void tickAnimation() {
        super.tickAnimation();
    }

    @Override
    public final void onClick(View view) {

        // The extra holds the snap's file path. A sent snap without one is not opened. A received
        // snap is opened even with a null path. Other message types are ignored.
        String snapPath = message.getExtra();
        switch (message.getPriority()) {
            case ChatEntityType.SENT:
                if (snapPath == null) {
                    return;
                }
                break;
            case ChatEntityType.RECEIVED:
                break;
            default:
                return;
        }

        // The score and the content are passed under the seconds and client-id extra keys of the
        // viewer.
        Integer snapSecs = message.getScore();
        String chatClientId = message.getContent();

        Intent snapIntent = new Intent(hostContext, SnapImageMessageViewActivity.class);
        snapIntent.putExtra("snap_view_path", snapPath);
        snapIntent.putExtra("snap_view_secs", snapSecs);
        snapIntent.putExtra("snap_view_clientid", chatClientId);

        // Tells the viewer whether it shows a received snap, based on the same priority check as
        // above.
        if (message.getPriority() == ChatEntityType.RECEIVED) {
            snapIntent.putExtra("snap_view_recive", true);
        } else {
            snapIntent.putExtra("snap_view_recive", false);
        }
        // Started for a result with request code 10 through the tracker. The cast requires the
        // holder's context to be an Activity.
        ActivityTracker.getInstance().startTrackedActivityForResult((Activity) this.hostContext, snapIntent, 10);
    }
}
