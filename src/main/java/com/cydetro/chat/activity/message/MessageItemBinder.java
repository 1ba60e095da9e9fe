/*
 * Binds one chat message to a reused list row, splitting every step first by direction and then by
 * layout kind. The static create method picks a concrete binder from the message's mapped unread
 * count and pulls the matching view holder out of the row's tag. When a row view is given, it then
 * decides whether the row's date header shows by comparing with the previous entry in the
 * activity's message data, wires click listeners and calls the subclass's bindData. bind needs
 * those holder fields already filled; it sets the time label and the sender or delivery-status
 * views, calls updateContent, loads the avatar through Picasso and applies the scroll highlight.
 * Both methods write shared state: the activity's chatEntity and the binder's animationDrawable.
 */
package com.cydetro.chat.activity.message;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import com.squareup.picasso.Picasso;
import com.cydetro.chat.R;
import com.cydetro.chat.adapter.ChatBubbleImageViewHolder;
import com.cydetro.chat.adapter.ChatEmoticonImageViewHolder;
import com.cydetro.chat.adapter.ChatEmoticonTextViewHolder;
import com.cydetro.chat.adapter.ChatGifImageViewHolder;
import com.cydetro.chat.adapter.ChatGifViewHolder;
import com.cydetro.chat.adapter.ChatImageBubbleViewHolder;
import com.cydetro.chat.adapter.ChatLocationHolder;
import com.cydetro.chat.adapter.HeaderHolder;
import com.cydetro.chat.adapter.HeaderViewHolder2;
import com.cydetro.chat.adapter.ImageButtonsViewHolder;
import com.cydetro.chat.adapter.ImageTextViewHolder;
import com.cydetro.chat.adapter.LayoutHolder;
import com.cydetro.chat.entity.ChatEntitySource;
import com.cydetro.chat.entity.MessageRecord;
import com.cydetro.chat.util.AppUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Subclasses supply bindData, which create calls as its last step, and updateContent, which bind
 * calls between the status pass and the avatar pass; every other step is fixed here. Only the one
 * holder field matching the message's mapped direction and kind is ever assigned, and the rest
 * stay null, so any code touching a holder must first switch on the same two mapped values that
 * create used.
 */
public abstract class MessageItemBinder {
    /**
     * The record whose priority and unread count select the branches. create and the later passes
     * of bind read this field, while the first pass of bind reads its parameter for priority,
     * badge count, status and timestamp but this field for the kind switch.
     */
    protected MessageRecord message;
    protected Context context;
    protected int messageType;
    /**
     * Set by create only when a row view is given: position is the index of the message's content
     * in the activity's messageData, and previousPosition is one less, naming the row whose date
     * the header is compared against.
     */
    protected int previousPosition;
    protected int position;
    public ChatCallback messageAdapter;
    /**
     * The constructor's context cast to BaseMessageActivity; create reads its messageData and
     * writes its chatEntity, and bind reads its isScrolling flag and latestTime.
     */
    protected BaseMessageActivity activity;
    /**
     * Holds the last frame animation fetched from a status icon or an audio bubble. One field
     * serves every holder, so each assignment replaces the previous reference.
     */
    protected AnimationDrawable animationDrawable;
    protected LayoutInflater inflater;

    // receive view holder
    protected ChatEmoticonImageViewHolder receivedTextHolder;
    /**
     * Received holder shared by mapped kinds 2, 3 and 4. The received side has no holder for kinds
     * 7 to 10, so a received message of those kinds gets no time label, status, avatar or date
     * header from this class.
     */
    protected ChatImageBubbleViewHolder receivedCardHolder;
    protected HeaderViewHolder2 receivedAudioHolder;
    protected ChatGifImageViewHolder receivedImageHolder;

    // sent view holder
    protected ChatEmoticonTextViewHolder sentTextHolder;
    /**
     * Sent counterpart of the card holder, likewise shared by mapped kinds 2, 3 and 4.
     */
    protected ChatBubbleImageViewHolder sentCardHolder;
    protected HeaderHolder sentAudioHolder;
    protected ChatGifViewHolder sentImageHolder;
    /**
     * Sent holders for mapped kinds 8, 9 and 10 respectively; none of these three has a received
     * counterpart.
     */
    protected ImageTextViewHolder sentVideoHolder;
    protected ImageButtonsViewHolder sentFileHolder;
    protected LayoutHolder sentLocationHolder;
    /**
     * Sent holder for mapped kind 7. Unlike the other holders it gets no time label, sender row,
     * avatar or date header; only its system layout is toggled, shown by the highlight pass in
     * bind and hidden again in create.
     */
    protected ChatLocationHolder sentSystemHolder;

    /**
     * Only stores its inputs; every view holder is left null here and is filled by create from the
     * row's tag. The context must be a BaseMessageActivity, because the cast below throws
     * ClassCastException for any other context.
     */
    public MessageItemBinder(MessageRecord message, Context context, int messageType) {
        super();
        this.message = message;
        this.context = context;
        this.messageType = messageType;
        activity = ((BaseMessageActivity) context);
        inflater = LayoutInflater.from(context);
    }

    /**
     * Subclass hook for kind-specific content, called by create as its final step and only when a
     * row view was given. By then the holder is assigned, the date header is decided, listeners
     * are attached and the highlight is cleared.
     */
    protected abstract void bindData();

    /**
     * Must run on a binder returned by create, since it dereferences the holder for the message's
     * direction and kind. It works in three passes keyed the same way: time label plus sender or
     * status views, then the avatar, then the highlight, with updateContent called between the
     * first and second.
     */
    public final void bind(final MessageRecord message) {
        // Unboxed by switch (status) in the received branch, so a null badge count there throws
        // NullPointerException. Values other than 10, 20, 30 and 40 leave the status icon and
        // avatar exactly as the holder's earlier use left them.
        final Integer status = message.getBadgeCount();
        // Read from the parameter; the highlight pass later compares this.message's timestamp
        // instead.
        final long timestamp = message.getTimestamp();
        // Formats in the default time zone and locale with a 24-hour clock, so a message sent at
        // five past two in the afternoon, local time, is labelled 14:05.
        final SimpleDateFormat hour = new SimpleDateFormat("HH:mm");
        final Date date = new Date(timestamp);
        // The priority is mapped through MessageSwitchMap.priorityCases counting from priority 1,
        // so priority 0 gives index -1 and throws ArrayIndexOutOfBoundsException. Mapped value 1
        // uses the sent holders and 2 the received holders; any other value skips this pass
        // entirely.
        switch (MessageSwitchMap.priorityCases[message.getPriority() - 1]) {
            case 1:
                // The unread count is mapped the same way through unreadCountCases and picks the
                // layout kind; this switch reads the field, not the parameter.
                switch (MessageSwitchMap.unreadCountCases[this.message.getUnreadCount() - 1]) {
                    case 1:
                        // set time label
                        sentTextHolder.getTimeLabel().setText(hour.format(date));
                        // The sender row is shown only for a group conversation, checked against
                        // the raw status value. A non-group message never hides it here, so on a
                        // reused holder the row keeps whatever visibility it already had.
                        if (message.getStatus() == ChatEntitySource.GROUP) {
                            final String title = message.getPreviewText();
                            final String time = message.getType();
                            // The locals named title and time carry the preview text and the value
                            // of getType(); the latter fills the sender content line.
                            sentTextHolder.getSenderLayout().setVisibility(View.VISIBLE);
                            sentTextHolder.getSenderNameText().setText(title);
                            sentTextHolder.getSenderContentText().setText(time);
                        }
                        break;
                    case 2:
                    // Kinds 2, 3 and 4 share the card holder and so share its time label and
                    // sender row.
                    case 3:
                    case 4:
                        // set time label
                        sentCardHolder.getTimeLabel().setText(hour.format(date));
                        if (message.getStatus() == ChatEntitySource.GROUP) {
                            final String title = message.getPreviewText();
                            final String time = message.getType();
                            sentCardHolder.getSenderLayout().setVisibility(View.VISIBLE);
                            sentCardHolder.getSenderNameText().setText(title);
                            sentCardHolder.getSenderContentText().setText(time);
                        }
                        break;
                    case 5:
                        // set time label
                        sentAudioHolder.getTimeLabel().setText(hour.format(date));
                        if (message.getStatus() == ChatEntitySource.GROUP) {
                            final String title = message.getPreviewText();
                            final String time = message.getType();
                            sentAudioHolder.getSenderLayout().setVisibility(View.VISIBLE);
                            sentAudioHolder.getSenderNameText().setText(title);
                            sentAudioHolder.getSenderContentText().setText(time);
                        }
                        break;
                    case 6:
                        // set time label
                        sentImageHolder.getTimeLabel().setText(hour.format(date));
                        if (message.getStatus() == ChatEntitySource.GROUP) {
                            final String title = message.getPreviewText();
                            final String time = message.getType();
                            sentImageHolder.getSenderLayout().setVisibility(View.VISIBLE);
                            sentImageHolder.getSenderNameText().setText(title);
                            sentImageHolder.getSenderContentText().setText(time);
                        }
                        break;
                    case 7:
                        // Kind 7 has no time label or sender row to fill.
                        break;
                    case 8:
                        // set time label
                        sentVideoHolder.getTimeLabel().setText(hour.format(date));
                        if (message.getStatus() == ChatEntitySource.GROUP) {
                            final String title = message.getPreviewText();
                            final String time = message.getType();
                            sentVideoHolder.getSenderLayout().setVisibility(View.VISIBLE);
                            sentVideoHolder.getSenderNameText().setText(title);
                            sentVideoHolder.getSenderContentText().setText(time);
                        }
                        break;
                    case 9:
                        // set time label
                        sentFileHolder.getTimeLabel().setText(hour.format(date));
                        if (message.getStatus() == ChatEntitySource.GROUP) {
                            final String title = message.getPreviewText();
                            final String time = message.getType();
                            sentFileHolder.getSenderLayout().setVisibility(View.VISIBLE);
                            sentFileHolder.getSenderNameText().setText(title);
                            sentFileHolder.getSenderContentText().setText(time);
                        }
                        break;
                    case 0xA:
                        // set time label
                        sentLocationHolder.getTimeLabel().setText(hour.format(date));
                        if (message.getStatus() == ChatEntitySource.GROUP) {
                            final String title = message.getPreviewText();
                            final String time = message.getType();
                            sentLocationHolder.getSenderLayout().setVisibility(View.VISIBLE);
                            sentLocationHolder.getSenderNameText().setText(title);
                            sentLocationHolder.getSenderContentText().setText(time);
                        }
                        break;
                }
                break;

            case 2:
                switch (MessageSwitchMap.unreadCountCases[this.message.getUnreadCount() - 1]) {
                    case 1:
                        // set time label
                        receivedTextHolder.getTimeLabel().setText(hour.format(date));
                        // In the received branch the badge count picks a delivery stage (10, 20,
                        // 30 or 40) and the mapped status picks one of two variants within it, as
                        // traced in the cases below.
                        switch (status) {
                            case 10:
                                // statusCases is indexed from status 1 like the other maps. In
                                // stage 10 both variants swap the avatar for the status icon:
                                // mapped status 1 plays a looping frame animation, and mapped
                                // status 2 spins a loading icon.
                                switch (MessageSwitchMap.statusCases[message.getStatus() - 1]) {
                                    case 1:
                                        receivedTextHolder.getStatusIcon().setVisibility(View.VISIBLE);
                                        receivedTextHolder.getAvatarView().setVisibility(View.GONE);
                                        receivedTextHolder.getStatusIcon().setBackgroundResource(R.anim.sending_anim);
                                        // The background set from R.anim.sending_anim is read back
                                        // and cast to AnimationDrawable; any other drawable type
                                        // throws ClassCastException. With setOneShot(false) it
                                        // loops until the icon's background is replaced by a later
                                        // stage.
                                        animationDrawable = (AnimationDrawable) receivedTextHolder.getStatusIcon().getBackground();
                                        animationDrawable.setOneShot(false);
                                        animationDrawable.start();
                                        break;

                                    case 2:
                                        receivedTextHolder.getStatusIcon().setVisibility(View.VISIBLE);
                                        receivedTextHolder.getAvatarView().setVisibility(View.GONE);
                                        receivedTextHolder.getStatusIcon().setBackgroundResource(R.drawable.icon_loading);
                                        // The rotation is a view animation attached to the icon
                                        // itself, separate from its background drawable. The
                                        // linear interpolator keeps the turning speed constant
                                        // instead of easing in and out, and stages 20 and 30 clear
                                        // it before hiding the icon.
                                        final Animation animation = AnimationUtils.loadAnimation(context, R.anim.icon_loading_anim);
                                        animation.setInterpolator(new LinearInterpolator());
                                        receivedTextHolder.getStatusIcon().startAnimation(animation);
                                        break;
                                }
                                break;
                            // Stage 20: mapped status 1 replaces the icon with the delivered
                            // drawable, and mapped status 2 hides both icon and avatar after
                            // detaching any rotation left on the icon by stage 10.
                            case 20:
                                switch (MessageSwitchMap.statusCases[message.getStatus() - 1]) {
                                    case 1:
                                        receivedTextHolder.getStatusIcon().setVisibility(View.VISIBLE);
                                        receivedTextHolder.getAvatarView().setVisibility(View.GONE);
                                        receivedTextHolder.getStatusIcon().setBackgroundResource(R.drawable.icon_message_delivery);
                                        break;

                                    case 2:
                                        // getAnimation is non-null only while a view animation is
                                        // still attached, as the loading variant of stage 10
                                        // leaves it; clearing it detaches the rotation so the icon
                                        // does not start turning again the next time it is made
                                        // visible.
                                        if (receivedTextHolder.getStatusIcon().getAnimation() != null) {
                                            receivedTextHolder.getStatusIcon().clearAnimation();
                                        }
                                        receivedTextHolder.getStatusIcon().setVisibility(View.GONE);
                                        receivedTextHolder.getAvatarView().setVisibility(View.GONE);
                                        break;
                                }
                                break;
                            case 30:
                                // Stage 30 shows the avatar in place of the status icon in both
                                // variants; variant 2 also detaches any leftover rotation first.
                                switch (MessageSwitchMap.statusCases[message.getStatus() - 1]) {
                                    case 1:
                                        receivedTextHolder.getStatusIcon().setVisibility(View.GONE);
                                        receivedTextHolder.getAvatarView().setVisibility(View.VISIBLE);
                                        break;

                                    case 2:
                                        if (receivedTextHolder.getStatusIcon().getAnimation() != null) {
                                            receivedTextHolder.getStatusIcon().clearAnimation();
                                        }
                                        receivedTextHolder.getStatusIcon().setVisibility(View.GONE);
                                        receivedTextHolder.getAvatarView().setVisibility(View.VISIBLE);
                                        break;
                                }
                                break;
                            // Stage 40 ignores the mapped status and always shows the read icon
                            // with the avatar hidden.
                            case 40:
                                receivedTextHolder.getStatusIcon().setVisibility(View.VISIBLE);
                                receivedTextHolder.getAvatarView().setVisibility(View.GONE);
                                receivedTextHolder.getStatusIcon().setBackgroundResource(R.drawable.icon_message_read);
                                break;

                        }
                        break;
                    // Same staged status handling as the text kind, applied to the card holder for
                    // mapped kinds 2 to 4.
                    case 2:
                    case 3:
                    case 4:
                        // set time label
                        receivedCardHolder.getTimeLabel().setText(hour.format(date));
                        switch (status) {
                            case 10:
                                switch (MessageSwitchMap.statusCases[message.getStatus() - 1]) {
                                    case 1:
                                        receivedCardHolder.getStatusIcon().setVisibility(View.VISIBLE);
                                        receivedCardHolder.getAvatarView().setVisibility(View.GONE);
                                        receivedCardHolder.getStatusIcon().setBackgroundResource(R.anim.sending_anim);
                                        animationDrawable = (AnimationDrawable) receivedCardHolder.getStatusIcon().getBackground();
                                        animationDrawable.setOneShot(false);
                                        animationDrawable.start();
                                        break;

                                    case 2:
                                        receivedCardHolder.getStatusIcon().setVisibility(View.VISIBLE);
                                        receivedCardHolder.getAvatarView().setVisibility(View.GONE);
                                        receivedCardHolder.getStatusIcon().setBackgroundResource(R.drawable.icon_loading);
                                        final Animation animation = AnimationUtils.loadAnimation(context, R.anim.icon_loading_anim);
                                        animation.setInterpolator(new LinearInterpolator());
                                        receivedCardHolder.getStatusIcon().startAnimation(animation);
                                        break;
                                }
                                break;
                            case 20:
                                switch (MessageSwitchMap.statusCases[message.getStatus() - 1]) {
                                    case 1:
                                        receivedCardHolder.getStatusIcon().setVisibility(View.VISIBLE);
                                        receivedCardHolder.getAvatarView().setVisibility(View.GONE);
                                        receivedCardHolder.getStatusIcon().setBackgroundResource(R.drawable.icon_message_delivery);
                                        break;

                                    case 2:
                                        if (receivedCardHolder.getStatusIcon().getAnimation() != null) {
                                            receivedCardHolder.getStatusIcon().clearAnimation();
                                        }
                                        receivedCardHolder.getStatusIcon().setVisibility(View.GONE);
                                        receivedCardHolder.getAvatarView().setVisibility(View.GONE);
                                        break;
                                }
                                break;
                            case 30:
                                switch (MessageSwitchMap.statusCases[message.getStatus() - 1]) {
                                    case 1:
                                        receivedCardHolder.getStatusIcon().setVisibility(View.GONE);
                                        receivedCardHolder.getAvatarView().setVisibility(View.VISIBLE);
                                        break;

                                    case 2:
                                        if (receivedCardHolder.getStatusIcon().getAnimation() != null) {
                                            receivedCardHolder.getStatusIcon().clearAnimation();
                                        }
                                        receivedCardHolder.getStatusIcon().setVisibility(View.GONE);
                                        receivedCardHolder.getAvatarView().setVisibility(View.VISIBLE);
                                        break;

                                }
                                break;
                            case 40:
                                receivedCardHolder.getStatusIcon().setVisibility(View.VISIBLE);
                                receivedCardHolder.getAvatarView().setVisibility(View.GONE);
                                receivedCardHolder.getStatusIcon().setBackgroundResource(R.drawable.icon_message_read);
                                break;

                        }
                        break;
                    // Same staged status handling as the text kind, applied to the received audio
                    // holder.
                    case 5:
                        // set time label
                        receivedAudioHolder.getTimeLabel().setText(hour.format(date));
                        switch (status) {
                            case 10:
                                switch (MessageSwitchMap.statusCases[message.getStatus() - 1]) {
                                    case 1:
                                        receivedAudioHolder.getStatusIcon().setVisibility(View.VISIBLE);
                                        receivedAudioHolder.getAvatarView().setVisibility(View.GONE);
                                        receivedAudioHolder.getStatusIcon().setBackgroundResource(R.anim.sending_anim);
                                        animationDrawable = (AnimationDrawable) receivedAudioHolder.getStatusIcon().getBackground();
                                        animationDrawable.setOneShot(false);
                                        animationDrawable.start();
                                        break;

                                    case 2:
                                        receivedAudioHolder.getStatusIcon().setVisibility(View.VISIBLE);
                                        receivedAudioHolder.getAvatarView().setVisibility(View.GONE);
                                        receivedAudioHolder.getStatusIcon().setBackgroundResource(R.drawable.icon_loading);
                                        final Animation animation = AnimationUtils.loadAnimation(context, R.anim.icon_loading_anim);
                                        animation.setInterpolator(new LinearInterpolator());
                                        receivedAudioHolder.getStatusIcon().startAnimation(animation);
                                        break;
                                }
                                break;
                            case 20:
                                switch (MessageSwitchMap.statusCases[message.getStatus() - 1]) {
                                    case 1:
                                        receivedAudioHolder.getStatusIcon().setVisibility(View.VISIBLE);
                                        receivedAudioHolder.getAvatarView().setVisibility(View.GONE);
                                        receivedAudioHolder.getStatusIcon().setBackgroundResource(R.drawable.icon_message_delivery);
                                        break;

                                    case 2:
                                        if (receivedAudioHolder.getStatusIcon().getAnimation() != null) {
                                            receivedAudioHolder.getStatusIcon().clearAnimation();
                                        }
                                        receivedAudioHolder.getStatusIcon().setVisibility(View.GONE);
                                        receivedAudioHolder.getAvatarView().setVisibility(View.GONE);
                                        break;
                                }
                                break;
                            case 30:
                                switch (MessageSwitchMap.statusCases[message.getStatus() - 1]) {
                                    case 1:
                                        receivedAudioHolder.getStatusIcon().setVisibility(View.GONE);
                                        receivedAudioHolder.getAvatarView().setVisibility(View.VISIBLE);
                                        break;

                                    case 2:
                                        if (receivedAudioHolder.getStatusIcon().getAnimation() != null) {
                                            receivedAudioHolder.getStatusIcon().clearAnimation();
                                        }
                                        receivedAudioHolder.getStatusIcon().setVisibility(View.GONE);
                                        receivedAudioHolder.getAvatarView().setVisibility(View.VISIBLE);
                                        break;
                                }
                                break;
                            case 40:
                                receivedAudioHolder.getStatusIcon().setVisibility(View.VISIBLE);
                                receivedAudioHolder.getAvatarView().setVisibility(View.GONE);
                                receivedAudioHolder.getStatusIcon().setBackgroundResource(R.drawable.icon_message_read);
                                break;

                        }
                        break;
                    // Same staged status handling as the text kind, applied to the received image
                    // holder.
                    case 6:
                        // set time label
                        receivedImageHolder.getTimeLabel().setText(hour.format(date));
                        switch (status) {
                            case 10:
                                switch (MessageSwitchMap.statusCases[message.getStatus() - 1]) {
                                    case 1:
                                        receivedImageHolder.getStatusIcon().setVisibility(View.VISIBLE);
                                        receivedImageHolder.getAvatarView().setVisibility(View.GONE);
                                        receivedImageHolder.getStatusIcon().setBackgroundResource(R.anim.sending_anim);
                                        animationDrawable = (AnimationDrawable) receivedImageHolder.getStatusIcon().getBackground();
                                        animationDrawable.setOneShot(false);
                                        animationDrawable.start();
                                        break;

                                    case 2:
                                        receivedImageHolder.getStatusIcon().setVisibility(View.VISIBLE);
                                        receivedImageHolder.getAvatarView().setVisibility(View.GONE);
                                        receivedImageHolder.getStatusIcon().setBackgroundResource(R.drawable.icon_loading);
                                        final Animation animation = AnimationUtils.loadAnimation(context, R.anim.icon_loading_anim);
                                        animation.setInterpolator(new LinearInterpolator());
                                        receivedImageHolder.getStatusIcon().startAnimation(animation);
                                        break;
                                }
                                break;
                            case 20:
                                switch (MessageSwitchMap.statusCases[message.getStatus() - 1]) {
                                    case 1:
                                        receivedImageHolder.getStatusIcon().setVisibility(View.VISIBLE);
                                        receivedImageHolder.getAvatarView().setVisibility(View.GONE);
                                        receivedImageHolder.getStatusIcon().setBackgroundResource(R.drawable.icon_message_delivery);
                                        break;

                                    case 2:
                                        if (receivedImageHolder.getStatusIcon().getAnimation() != null) {
                                            receivedImageHolder.getStatusIcon().clearAnimation();
                                        }
                                        receivedImageHolder.getStatusIcon().setVisibility(View.GONE);
                                        receivedImageHolder.getAvatarView().setVisibility(View.GONE);
                                        break;
                                }
                                break;
                            case 30:
                                switch (MessageSwitchMap.statusCases[message.getStatus() - 1]) {
                                    case 1:
                                        receivedImageHolder.getStatusIcon().setVisibility(View.GONE);
                                        receivedImageHolder.getAvatarView().setVisibility(View.VISIBLE);
                                        break;

                                    case 2:
                                        if (receivedImageHolder.getStatusIcon().getAnimation() != null) {
                                            receivedImageHolder.getStatusIcon().clearAnimation();
                                        }
                                        receivedImageHolder.getStatusIcon().setVisibility(View.GONE);
                                        receivedImageHolder.getAvatarView().setVisibility(View.VISIBLE);
                                        break;

                                }
                                break;
                            case 40:
                                receivedImageHolder.getStatusIcon().setVisibility(View.VISIBLE);
                                receivedImageHolder.getAvatarView().setVisibility(View.GONE);
                                receivedImageHolder.getStatusIcon().setBackgroundResource(R.drawable.icon_message_read);
                                break;

                        }
                        break;
                }
                break;
        }

        // Called on every bind, whatever the branch, after the time label and status views are set
        // and before the avatar load.
        updateContent();

        final String icon = message.getAvatarUrl();
        // Only the exact string "admin" sets the flag; null or any other value, including a real
        // address, keeps the default drawable. The value only picks a fallback and is never loaded
        // itself.
        final boolean admin = (icon != null && icon.equals("admin")) ? true : false;
        switch (MessageSwitchMap.priorityCases[message.getPriority() - 1]) {
            case 1:
                // The avatar is read from a local file whose path AppUtils derives from the
                // conversation id. Picasso shows the placeholder while the file loads and the
                // error drawable if the load fails, so both are the same resource here.
                final String cachePath = AppUtils.getCachePath(message.getConversationId());
                switch (MessageSwitchMap.unreadCountCases[this.message.getUnreadCount() - 1]) {
                    case 1:
                        // Only the sent text, audio and image kinds force the content view
                        // visible; the card, video, file and location kinds just load the avatar
                        // and leave it as it is, and kind 7 loads no avatar at all.
                        sentTextHolder.getContentView().setVisibility(View.VISIBLE);
                        Picasso.with(context).load(new File(cachePath)).placeholder(admin ? R.drawable.miss_u : R.drawable.kapian_moren_nv)
                                .error(admin ? R.drawable.miss_u : R.drawable.kapian_moren_nv).into(sentTextHolder.getAvatar());
                        break;
                    case 2:
                    case 3:
                    case 4:
                        Picasso.with(context).load(new File(cachePath)).placeholder(admin ? R.drawable.miss_u : R.drawable.kapian_moren_nv)
                                .error(admin ? R.drawable.miss_u : R.drawable.kapian_moren_nv).into(sentCardHolder.getAvatar());
                        break;
                    case 5:
                        sentAudioHolder.getContentView().setVisibility(View.VISIBLE);
                        Picasso.with(context).load(new File(cachePath)).placeholder(admin ? R.drawable.miss_u : R.drawable.kapian_moren_nv)
                                .error(admin ? R.drawable.miss_u : R.drawable.kapian_moren_nv).into(sentAudioHolder.getAvatar());
                        break;
                    case 6:
                        sentImageHolder.getContentView().setVisibility(View.VISIBLE);
                        Picasso.with(context).load(new File(cachePath)).placeholder(admin ? R.drawable.miss_u : R.drawable.kapian_moren_nv)
                                .error(admin ? R.drawable.miss_u : R.drawable.kapian_moren_nv).into(sentImageHolder.getAvatar());
                        break;
                    case 8:
                        Picasso.with(context).load(new File(cachePath)).placeholder(admin ? R.drawable.miss_u : R.drawable.kapian_moren_nv)
                                .error(admin ? R.drawable.miss_u : R.drawable.kapian_moren_nv).into(sentVideoHolder.getAvatar());
                        break;
                    case 9:
                        Picasso.with(context).load(new File(cachePath)).placeholder(admin ? R.drawable.miss_u : R.drawable.kapian_moren_nv)
                                .error(admin ? R.drawable.miss_u : R.drawable.kapian_moren_nv).into(sentFileHolder.getAvatar());
                        break;
                    case 0xA:
                        Picasso.with(context).load(new File(cachePath)).placeholder(admin ? R.drawable.miss_u : R.drawable.kapian_moren_nv)
                                .error(admin ? R.drawable.miss_u : R.drawable.kapian_moren_nv).into(sentLocationHolder.getAvatar());
                        break;
                }
                break;
            case 2:
                // The received branch ignores the admin flag and always uses the default drawable,
                // and for every received kind it makes the content view visible before loading.
                final String cachePath2 = AppUtils.getCachePath(message.getConversationId());
                switch (MessageSwitchMap.unreadCountCases[this.message.getUnreadCount() - 1]) {
                    case 1:
                        receivedTextHolder.getContentView().setVisibility(View.VISIBLE);
                        Picasso.with(context).load(new File(cachePath2)).placeholder(R.drawable.kapian_moren_nv)
                                .error(R.drawable.kapian_moren_nv).into(receivedTextHolder.getAvatar());
                        break;
                    case 2:
                    case 3:
                    case 4:
                        receivedCardHolder.getContentView().setVisibility(View.VISIBLE);
                        Picasso.with(context).load(new File(cachePath2)).placeholder(R.drawable.kapian_moren_nv)
                                .error(R.drawable.kapian_moren_nv).into(receivedCardHolder.getAvatar());
                        break;
                    case 5:
                        receivedAudioHolder.getContentView().setVisibility(View.VISIBLE);
                        Picasso.with(context).load(new File(cachePath2)).placeholder(R.drawable.kapian_moren_nv)
                                .error(R.drawable.kapian_moren_nv).into(receivedAudioHolder.getAvatar());
                        break;
                    case 6:
                        receivedImageHolder.getContentView().setVisibility(View.VISIBLE);
                        Picasso.with(context).load(new File(cachePath2)).placeholder(R.drawable.kapian_moren_nv)
                                .error(R.drawable.kapian_moren_nv).into(receivedImageHolder.getAvatar());
                        break;
                }
                break;
        }
        // highlight the item whose timestamp matches the activity's latest time
        if (activity.isScrolling) {
            // The highlight is considered only while the activity reports scrolling, and then only
            // for the row whose timestamp equals latestTime to the millisecond.
            final Long latestTime = activity.latestTime;
            final Long messageTime = this.message.getTimestamp();
            // Long.equals compares values, whereas == on two boxed Long values compares references
            // and can fail outside the small boxing cache. messageTime comes from autoboxing a
            // long, so only latestTime can be null. Nothing here hides the highlight on a
            // mismatch, because create has already set it to GONE.
            if (latestTime != null && messageTime != null && latestTime.equals(messageTime)) {
                switch (MessageSwitchMap.priorityCases[this.message.getPriority() - 1]) {
                    case 1:
                        switch (MessageSwitchMap.unreadCountCases[this.message.getUnreadCount() - 1]) {
                            case 1:
                                sentTextHolder.getHighlightView().setVisibility(View.VISIBLE);
                                break;
                            case 2:
                            case 3:
                            case 4:
                                sentCardHolder.getHighlightView().setVisibility(View.VISIBLE);
                                break;
                            case 5:
                                sentAudioHolder.getHighlightView().setVisibility(View.VISIBLE);
                                break;
                            case 6:
                                sentImageHolder.getHighlightView().setVisibility(View.VISIBLE);
                                break;
                            // For kind 7 the system layout takes the place of a highlight view;
                            // create hides it again the next time the row is prepared.
                            case 7:
                                sentSystemHolder.getSystemLayout().setVisibility(View.VISIBLE);
                                break;
                            case 8:
                                sentVideoHolder.getHighlightView().setVisibility(View.VISIBLE);
                                break;
                            case 9:
                                sentFileHolder.getHighlightView().setVisibility(View.VISIBLE);
                                break;
                            case 0xA:
                                sentLocationHolder.getHighlightView().setVisibility(View.VISIBLE);
                                break;
                        }
                        break;
                    case 2:
                        // Received rows have highlights only for kinds 1 to 6, matching the
                        // holders that exist on that side.
                        switch (MessageSwitchMap.unreadCountCases[this.message.getUnreadCount() - 1]) {
                            case 1:
                                receivedTextHolder.getHighlightView().setVisibility(View.VISIBLE);
                                break;
                            case 2:
                            case 3:
                            case 4:
                                receivedCardHolder.getHighlightView().setVisibility(View.VISIBLE);
                                break;
                            case 5:
                                receivedAudioHolder.getHighlightView().setVisibility(View.VISIBLE);
                                break;
                            case 6:
                                receivedImageHolder.getHighlightView().setVisibility(View.VISIBLE);
                                break;
                        }
                        break;
                }
            }
        }
    }

    /**
     * Subclass hook called once per bind, after the time and status views and before the avatars
     * are loaded.
     */
    protected abstract void updateContent();

    /**
     * Prepares one row. The kind picks the subclass, and the direction and kind pick which holder
     * field receives the row's tag. Then, only when a row view is given, it sets the date header,
     * bubble backgrounds and click listeners, hides the highlight and calls bindData, in that
     * order.
     */
    public static MessageItemBinder create(final MessageRecord message, final Context context, final View convertView, final int messageType) {
        MessageItemBinder binder = null;
        // Each of the ten mapped kinds gets its own subclass, even though kinds 2, 3 and 4 share a
        // holder. binder is still null after this switch if the mapped value is outside 1 to 10.
        switch (MessageSwitchMap.unreadCountCases[message.getUnreadCount() - 1]) {
            case 1:
                binder = new TextMessageView(message, context, messageType);
                break;
            case 2:
                binder = new SnapMessageHolder(message, context, messageType);
                break;
            case 3:
                binder = new MediaMessageView(message, context, messageType);
                break;
            case 4:
                binder = new LocationMessageView(message, context, messageType);
                break;
            case 5:
                binder = new VoiceMessageView(message, context, messageType);
                break;
            case 6:
                binder = new StickerMessageView(message, context, messageType);
                break;

            case 7:
                binder = new TextMessageHolder(message, context, messageType);
                break;
            case 8:
                binder = new CompactGroupCardPopup(message, context, messageType);
                break;
            case 9:
                binder = new GroupCardPopup(message, context, messageType);
                break;
            case 10:
                binder = new ArticleMessageView(message, context, messageType);
                break;

        }
        // take the view holder from the recycled view's tag
        switch (MessageSwitchMap.priorityCases[message.getPriority() - 1]) {
            // The mapping is the same as in bind: mapped 2 fills a received holder and mapped 1 a
            // sent one. The row's tag must hold the holder class for that direction and kind or
            // the cast throws ClassCastException, and only that one field is assigned.
            case 2:
                switch (MessageSwitchMap.unreadCountCases[binder.message.getUnreadCount() - 1]) {
                    case 1:
                        binder.receivedTextHolder = (ChatEmoticonImageViewHolder) convertView.getTag();
                        break;
                    case 2:
                    case 3:
                    case 4:
                        binder.receivedCardHolder = (ChatImageBubbleViewHolder) convertView.getTag();
                        break;
                    case 5:
                        binder.receivedAudioHolder = (HeaderViewHolder2) convertView.getTag();
                        break;
                    case 6:
                        binder.receivedImageHolder = (ChatGifImageViewHolder) convertView.getTag();
                        break;
                }
                break;
            // The sent side has a holder for every kind from 1 to 10, including kind 7's system
            // holder.
            case 1:
                switch (MessageSwitchMap.unreadCountCases[binder.message.getUnreadCount() - 1]) {
                    case 1:
                        binder.sentTextHolder = (ChatEmoticonTextViewHolder) convertView.getTag();
                        break;
                    case 2:
                    case 3:
                    case 4:
                        binder.sentCardHolder = (ChatBubbleImageViewHolder) convertView.getTag();
                        break;
                    case 5:
                        binder.sentAudioHolder = (HeaderHolder) convertView.getTag();
                        break;
                    case 6:
                        binder.sentImageHolder = (ChatGifViewHolder) convertView.getTag();
                        break;
                    case 8:
                        binder.sentVideoHolder = (ImageTextViewHolder) convertView.getTag();
                        break;
                    case 9:
                        binder.sentFileHolder = (ImageButtonsViewHolder) convertView.getTag();
                        break;
                    case 0xA:
                        binder.sentLocationHolder = (LayoutHolder) convertView.getTag();
                        break;
                    case 7:
                        binder.sentSystemHolder = (ChatLocationHolder) convertView.getTag();
                        break;
                }
                break;
        }
        // Everything from here on reads the holder assigned above and the activity's message list,
        // and none of it runs without a row view, bindData included.
        if (convertView != null) {
            // The lookup key is the message's content rather than the record itself;
            // previousPosition then points at the entry just above.
            binder.position = binder.activity.messageData.indexOf(binder.message.getContent());
            binder.previousPosition = binder.position - 1;
            // At position 0 there is no earlier entry, so the message is compared with itself,
            // both date strings match and its date header stays hidden. chatEntity lives on the
            // shared activity, so afterwards it holds the neighbour chosen for the row prepared
            // most recently.
            if (binder.previousPosition >= 0) {
                binder.activity.chatEntity = binder.activity.messageData.getAt(binder.previousPosition);
            } else {
                binder.activity.chatEntity = binder.message;
            }
            // format time for date label
            final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            final Date timeCurrent = new Date(binder.message.getTimestamp());
            final Date timePrevious = new Date(binder.activity.chatEntity.getTimestamp());
            // Only the calendar day counts: 23:59 and 00:01 on consecutive days give different
            // strings and show the header, labelled with the current message's day, while any two
            // times on the same day give equal strings and hide it.
            final String currentTime = format.format(timeCurrent);
            final String previousTime = format.format(timePrevious);
            switch (MessageSwitchMap.priorityCases[message.getPriority() - 1]) {
                case 1:
                    switch (MessageSwitchMap.unreadCountCases[binder.message.getUnreadCount() - 1]) {
                        case 1:
                            if (!currentTime.equals(previousTime)) {
                                binder.sentTextHolder.getContentLayout().setVisibility(View.VISIBLE);
                                binder.sentTextHolder.getNameText().setText(currentTime);
                            } else {
                                binder.sentTextHolder.getContentLayout().setVisibility(View.GONE);
                            }
                            break;
                        case 2:
                        case 3:
                        case 4:
                            if (!currentTime.equals(previousTime)) {
                                binder.sentCardHolder.getContentLayout().setVisibility(View.VISIBLE);
                                binder.sentCardHolder.getNameText().setText(currentTime);
                            } else {
                                binder.sentCardHolder.getContentLayout().setVisibility(View.GONE);
                            }
                            break;
                        case 5:
                            if (!currentTime.equals(previousTime)) {
                                binder.sentAudioHolder.getContentLayout().setVisibility(View.VISIBLE);
                                binder.sentAudioHolder.getNameText().setText(currentTime);
                            } else {
                                binder.sentAudioHolder.getContentLayout().setVisibility(View.GONE);
                            }
                            break;
                        case 6:
                            if (!currentTime.equals(previousTime)) {
                                binder.sentImageHolder.getContentLayout().setVisibility(View.VISIBLE);
                                binder.sentImageHolder.getNameText().setText(currentTime);
                            } else {
                                binder.sentImageHolder.getContentLayout().setVisibility(View.GONE);
                            }
                            break;
                        // Kind 7 has no date header to set.
                        case 7:
                            break;
                        case 8:
                            if (!currentTime.equals(previousTime)) {
                                binder.sentVideoHolder.getContentLayout().setVisibility(View.VISIBLE);
                                binder.sentVideoHolder.getNameText().setText(currentTime);
                            } else {
                                binder.sentVideoHolder.getContentLayout().setVisibility(View.GONE);
                            }
                            break;
                        case 9:
                            if (!currentTime.equals(previousTime)) {
                                binder.sentFileHolder.getContentLayout().setVisibility(View.VISIBLE);
                                binder.sentFileHolder.getNameText().setText(currentTime);
                            } else {
                                binder.sentFileHolder.getContentLayout().setVisibility(View.GONE);
                            }
                            break;
                        case 0xA:
                            if (!currentTime.equals(previousTime)) {
                                binder.sentLocationHolder.getContentLayout().setVisibility(View.VISIBLE);
                                binder.sentLocationHolder.getNameText().setText(currentTime);
                            } else {
                                binder.sentLocationHolder.getContentLayout().setVisibility(View.GONE);
                            }
                            break;
                    }
                    break;
                case 2:
                    switch (MessageSwitchMap.unreadCountCases[binder.message.getUnreadCount() - 1]) {
                        case 1:
                            if (!currentTime.equals(previousTime)) {
                                binder.receivedTextHolder.getContentLayout().setVisibility(View.VISIBLE);
                                binder.receivedTextHolder.getNameText().setText(currentTime);
                            } else {
                                binder.receivedTextHolder.getContentLayout().setVisibility(View.GONE);
                            }
                            break;
                        case 2:
                        case 3:
                        case 4:
                            if (!currentTime.equals(previousTime)) {
                                binder.receivedCardHolder.getContentLayout().setVisibility(View.VISIBLE);
                                binder.receivedCardHolder.getNameText().setText(currentTime);
                            } else {
                                binder.receivedCardHolder.getContentLayout().setVisibility(View.GONE);
                            }
                            break;
                        case 5:
                            if (!currentTime.equals(previousTime)) {
                                binder.receivedAudioHolder.getContentLayout().setVisibility(View.VISIBLE);
                                binder.receivedAudioHolder.getNameText().setText(currentTime);
                            } else {
                                binder.receivedAudioHolder.getContentLayout().setVisibility(View.GONE);
                            }
                            break;
                        case 6:
                            if (!currentTime.equals(previousTime)) {
                                binder.receivedImageHolder.getContentLayout().setVisibility(View.VISIBLE);
                                binder.receivedImageHolder.getNameText().setText(currentTime);
                            } else {
                                binder.receivedImageHolder.getContentLayout().setVisibility(View.GONE);
                            }
                            break;
                    }
                    break;
            }
            // Resets per-row visual state on the reused holder: the bubble background where the
            // holder supplies one, a fresh click listener wrapping this binder, and the highlight
            // hidden so that bind can show it only for the matching row.
            switch (MessageSwitchMap.priorityCases[message.getPriority() - 1]) {
                case 1:
                    switch (MessageSwitchMap.unreadCountCases[binder.message.getUnreadCount() - 1]) {
                        case 1:
                            // The holder's getBubbleBackground supplies the resource, so each
                            // holder decides its own bubble. The text and audio kinds reset it
                            // here, while the card, image, video, file and location kinds keep
                            // whatever background their view already has.
                            binder.sentTextHolder.getBubbleView().setBackgroundResource(binder.sentTextHolder.getBubbleBackground());
                            // Every listener is given the binder, giving it the message, holders
                            // and activity. A new listener replaces the row's previous one each
                            // time create runs, so a reused row never acts on an earlier message.
                            binder.sentTextHolder.getContentView().setOnClickListener(new ViewClickListener(binder));
                            binder.sentTextHolder.getHighlightView().setVisibility(View.GONE);
                            break;
                        case 2:
                        case 3:
                        case 4:
                            binder.sentCardHolder.getContentView().setOnClickListener(new EmojiClickListener(binder));
                            binder.sentCardHolder.getHighlightView().setVisibility(View.GONE);
                            break;
                        case 5:
                            binder.sentAudioHolder.getBubbleView().setBackgroundResource(binder.sentAudioHolder.getBubbleBackground());
                            // The bubble background set just above is replaced in both branches.
                            // When isRead is true the audio frame animation is stored in
                            // animationDrawable with looping on but not started; otherwise a
                            // static background is set and animationDrawable is left pointing at
                            // whatever it held before.
                            if (binder.message.isRead()) {
                                binder.sentAudioHolder.getBubbleView().setBackgroundResource(R.anim.download_audio_anim);
                                binder.animationDrawable = (AnimationDrawable) binder.sentAudioHolder.getBubbleView().getBackground();
                                binder.animationDrawable.setOneShot(false);
                            } else {
                                binder.sentAudioHolder.getBubbleView().setBackgroundResource(R.drawable.bg_message_chatbubble_receiving);
                            }
                            binder.sentAudioHolder.getContentView().setOnClickListener(new ForwardClickListener(binder));
                            binder.sentAudioHolder.getHighlightView().setVisibility(View.GONE);
                            break;
                        case 6:
                            binder.sentImageHolder.getContentView().setOnClickListener(new ImageClickListener(binder));
                            binder.sentImageHolder.getHighlightView().setVisibility(View.GONE);
                            break;
                        case 7:
                            // Kind 7 only hides its system layout, undoing what the highlight pass
                            // in bind may show.
                            binder.sentSystemHolder.getSystemLayout().setVisibility(View.GONE);
                            break;
                        case 8:
                            binder.sentVideoHolder.getContentView().setOnClickListener(new EmojiClickListener(binder));
                            binder.sentVideoHolder.getHighlightView().setVisibility(View.GONE);
                            break;
                        case 9:
                            binder.sentFileHolder.getContentView().setOnClickListener(new AudioClickListener(binder));
                            binder.sentFileHolder.getHighlightView().setVisibility(View.GONE);
                            break;
                        case 0xA:
                            binder.sentLocationHolder.getContentView().setOnClickListener(new LocationClickListener(binder));
                            binder.sentLocationHolder.getHighlightView().setVisibility(View.GONE);
                            break;
                    }
                    break;
                case 2:
                    switch (MessageSwitchMap.unreadCountCases[binder.message.getUnreadCount() - 1]) {
                        case 1:
                            binder.receivedTextHolder.getBubbleView().setBackgroundResource(binder.receivedTextHolder.getBubbleBackground());
                            // Received rows also get a click listener on the avatar, which sent
                            // rows never receive here.
                            binder.receivedTextHolder.getContentView().setOnClickListener(new ActionClickListener(binder));
                            binder.receivedTextHolder.getAvatarView().setOnClickListener(new ReplyClickListener(binder));
                            binder.receivedTextHolder.getHighlightView().setVisibility(View.GONE);
                            break;
                        case 2:
                        case 3:
                        case 4:
                            binder.receivedCardHolder.getContentView().setOnClickListener(new CancelClickListener(binder));
                            binder.receivedCardHolder.getAvatarView().setOnClickListener(new ResendClickListener2(binder));
                            binder.receivedCardHolder.getHighlightView().setVisibility(View.GONE);
                            break;
                        case 5:
                            binder.receivedAudioHolder.getBubbleView().setBackgroundResource(binder.receivedAudioHolder.getBubbleBackground());
                            binder.receivedAudioHolder.getContentView().setOnClickListener(new RetryClickListener(binder));
                            binder.receivedAudioHolder.getAvatarView().setOnClickListener(new QuoteClickListener(binder));
                            binder.receivedAudioHolder.getHighlightView().setVisibility(View.GONE);
                            break;
                        case 6:
                            binder.receivedImageHolder.getContentView().setOnClickListener(new CloseClickListener(binder));
                            binder.receivedImageHolder.getAvatarView().setOnClickListener(new DeleteClickListener(binder));
                            binder.receivedImageHolder.getHighlightView().setVisibility(View.GONE);
                            break;
                    }
                    break;
            }

            // Runs last, so the subclass sees the holder assigned, the date header decided,
            // listeners attached and the highlight cleared.
            binder.bindData();
        }

        return binder;
    }

    /**
     * Asks the owning activity to reload its messages; it casts the context again, which is the
     * same object the activity field holds.
     */
    protected final void refreshActivity() {
        ((BaseMessageActivity) context).refreshMessages();
    }

}
