/*
 * Binds a text message bubble: the text is set, long clicks on the text and the bubble are
 * consumed with no action, and the bubble width is fitted to the text width within screen-based
 * limits.
 */
package com.cydetro.chat.activity.message;

import static com.cydetro.chat.entity.ChatEntityType.*;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cydetro.chat.R;
import com.cydetro.chat.entity.MessageRecord;

/**
 * 文本消息视图.
 */
public final class TextMessageView extends MessageItemBinder implements View.OnLongClickListener {
    public TextMessageView(MessageRecord message, Context context, int viewType) {
        super(message, context, viewType);
    }

    @Override
    protected final void bindData() {
        // SENDER messages fill the received holder and RECEIVER messages the sent holder; only the
        // SENDER case is placed to the right of the status and time view.
        switch (message.getPriority()) {
            case SENDER:
                super.receivedTextHolder.getTextView().setText(super.message.getExtra());
                super.receivedTextHolder.getTextView().setOnLongClickListener(this);
                super.receivedTextHolder.getBubbleLayout().setOnLongClickListener(this);
                // The measured text width is truncated to whole pixels before padding is added.
                int stringWidthReceive = (int) super.receivedTextHolder.getTextView().getTextWidth();
                this.setBubbleWidth(super.receivedTextHolder.getBubbleLayout(), stringWidthReceive, true);
                break;
            case RECEIVER:
                super.sentTextHolder.getTextView().setText(super.message.getExtra());
                super.sentTextHolder.getTextView().setOnLongClickListener(this);
                super.sentTextHolder.getBubbleLayout().setOnLongClickListener(this);
                int stringWidthSent = (int) super.sentTextHolder.getTextView().getTextWidth();
                this.setBubbleWidth(super.sentTextHolder.getBubbleLayout(), stringWidthSent, false);
                break;
            default:
                break;
        }
    }

    @Override
    protected final void updateContent() {
    }

    /**
     * 设置文本框的长度.
     *
     * @param layout 父布局.
     * @param width  要设置的长度.
     */
    private void setBubbleWidth(LinearLayout layout, int width, Boolean isSender) {
        // The cap is the smaller of 70% of the screen and the screen minus two avatar widths. With
        // a 1080 px screen and 120 px avatars, 756 is below 840, so a 300 px text with 20 px
        // padding gets 320 and a 900 px text gets 756.
        final int padding = (int) super.context.getResources().getDimension(R.dimen.chat_pop_padding);
        width += padding;

        int screenWidth = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        int bubblesMaxWidth = (int) (screenWidth * 0.70);
        int realMaxWidth = screenWidth - (int) context.getResources().getDimension(R.dimen.chat_activity_avatar_layout_width) * 2;
        // New params are built on each bind, so only the rule added below is set.
        RelativeLayout.LayoutParams parames = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        if (realMaxWidth > bubblesMaxWidth) {
            parames.width = width <= bubblesMaxWidth ? width : bubblesMaxWidth;
        } else {
            parames.width = width <= realMaxWidth ? width : realMaxWidth;
        }
        if (isSender) {
            parames.addRule(RelativeLayout.RIGHT_OF, R.id.message_group_send_status_time);
        }
        layout.setLayoutParams(parames);
    }

    @Override
    public final boolean onLongClick(View v) {
        // Returning true consumes the long click.
        return true;
    }
}
