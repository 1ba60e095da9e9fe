/*
 * Media row variant for location messages. It reuses MediaMessageView's binding, reload and
 * animation steps unchanged, but its final image step shows a fixed location drawable instead of
 * loading the message's extra url. A click opens the coordinates with a geo URI viewer rather than
 * the image browser.
 */
package com.cydetro.chat.activity.message;

import static com.cydetro.chat.entity.ChatEntityType.*;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.cydetro.chat.R;
import com.cydetro.chat.entity.MessageRecord;

import java.util.Map;

public final class LocationMessageView extends MediaMessageView {
    private Context activityContext;

    public LocationMessageView(MessageRecord messageRecord, Context context, int n) {
        super(messageRecord, context, n);
        this.activityContext = context;
    }

    @Override
    protected final void bindData() {
        super.bindData();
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
        if (this.animation != null) {
            this.animation.stop();
            this.animation = null;
        }
        switch (this.message.getPriority()) {
            case PERSONAL: {
                // The stored url is cleared and a null url passed, so only the location drawable
                // resource is shown.
                this.sentCardHolder.getImageView().imageUrl = null;
                this.sentCardHolder.getImageView().loadImage(null, Integer.valueOf(R.drawable.fav_cell_loc));
                break;
            }
            case GROUP: {
                this.receivedCardHolder.getImageView().imageUrl = null;
                this.receivedCardHolder.getImageView().loadImage(null, Integer.valueOf(R.drawable.fav_cell_loc));
                break;
            }
        }
    }

    @Override
    protected final void tickAnimation() {
        super.tickAnimation();
    }

    @Override
    public final void onClick(View view) {
        Map map = this.message.getAttributes();
        Double longitude = (Double) map.get("lo");
        Double latitude = (Double) map.get("la");
        try {
            // Coordinates come from the attribute keys "lo" and "la" and are written latitude
            // first, as geo URIs require; la 48.1 with lo 11.5 gives geo:48.1,11.5. Any exception,
            // such as no app handling the VIEW intent, is printed and the click does nothing else.
            Uri uri = Uri.parse("geo:" + latitude + "," + longitude);
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            this.activityContext.startActivity(intent);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
