/*
 * Turns each MessageRecord in a chat list into one of twelve row kinds and builds the row view for
 * it. getItemViewType derives the kind from two lookup tables in EntityTypeSwitchMap. getView
 * reuses a recycled row only when its tag holds the holder class expected for that kind; otherwise
 * it inflates the receive, send or notice template, fills a holder with its child views and
 * appends a kind-specific content layout. Every row then goes through a fresh MessageItemBinder,
 * and binders for records whose isRead() is true are kept in options.
 */
package com.cydetro.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cydetro.chat.BaseApplication;
import com.cydetro.chat.BaseListAdapter;
import com.cydetro.chat.R;
import com.cydetro.chat.activity.message.MessageItemBinder;
import com.cydetro.chat.entity.MessageRecord;
import com.cydetro.chat.view.BubbleImageView;
import com.cydetro.chat.view.EmoticonsTextView;
import com.cydetro.chat.view.RoundCornerImageView;
import com.cydetro.chat.view.TalentImageView;
import com.cydetro.chat.view.photoview.TalentRoundImageView;
import com.bradavia.data.ParamMap;

import pl.droidsonroids.gif.GifImageView;

/**
 * Extends BaseListAdapter, whose getItem(position) supplies the records; this class casts them to
 * MessageRecord, so an item of any other class fails that cast.
 */
public final class MessageListAdapter extends BaseListAdapter {
	/**
	 * Holds the result of the latest getItemViewType call. A kind with no matching case leaves it
	 * unchanged, so that call returns the previous row's type, or 0 before any match.
	 */
	protected int viewType;
	/**
	 * The record most recently looked up by getItemViewType or getView; both overwrite it, so it
	 * only describes the current call.
	 */
	protected MessageRecord message;

	/**
	 * ListView requires every getItemViewType result to lie in 0 to getViewTypeCount()-1. The
	 * constants below use exactly 0 through 11, so this count must grow with any new type.
	 */
	final int viewTypeCount = 12;
	/**
	 * Each constant is also a switch label in getView, where it picks the template, the holder
	 * class and the content layout for that kind.
	 */
	final int receiveTextType = 0;
	final int receiveVoiceType = 1;
	final int receiveImageType = 2;
	final int sendTextType = 3;
	final int sendVoiceType = 4;
	final int sendImageType = 5;
	final int receiveStickerType = 6;
	final int sendStickerType = 7;
	final int noticeType = 8;
	final int receiveCardType = 9;
	final int receiveCardAuthType = 10;
	final int receiveArticleType = 11;

	/**
	 * Built once in the constructor and reused for every template and content inflation in
	 * getView.
	 */
	protected LayoutInflater inflater;

	protected ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * Collects MessageItemBinder instances for read records, keyed by the record's getExtra()
	 * value; only getView fills it.
	 */
	protected ParamMap options = new ParamMap();

	/**
	 * The inflater comes from the same context passed to the base adapter, so inflated rows use
	 * that context's theme and resources.
	 */
	public MessageListAdapter(BaseApplication application, Context context, ParamMap params) {
		super(application, context, params);
		inflater = LayoutInflater.from(context);
		context.getSystemService(Context.WINDOW_SERVICE);
	}

	private boolean enabled = true;


	/**
	 * Fixed at 12, so ListView keeps a separate recycle pool per kind and normally offers getView
	 * only rows built for the same kind.
	 */
	@Override
	public final int getViewTypeCount() {
		return viewTypeCount;
	}

	/**
	 * Resolves the kind in two steps. getPriority() indexes entityKindMap to choose the received
	 * or sent branch, then getUnreadCount() indexes mediaKindMap to choose the content kind. Both
	 * indices are the value minus one, so each getter must return at least 1 and at most its
	 * table's length, or the lookup throws ArrayIndexOutOfBoundsException.
	 */
	@Override
	public final int getItemViewType(int position) {
		// Stored in the shared field as well as in msg; both refer to the same record for the rest
		// of the method.
		message = (MessageRecord) getItem(position);
		MessageRecord msg = message;

		// An entityKindMap entry of 1 leads to the receive* constants and 2 to the send*
		// constants. Any other entry skips both branches and returns viewType as the previous call
		// left it.
		switch (EntityTypeSwitchMap.entityKindMap[message.getPriority() - 1]) {
		case 1:
			// Example: getUnreadCount() of 4 reads mediaKindMap[3]. If that entry is 3, 4 or 5,
			// the row becomes receiveImageType (2), because all three share one image layout.
			switch (EntityTypeSwitchMap.mediaKindMap[msg.getUnreadCount() - 1]) {
			case 1:
				viewType = receiveTextType;
				break;
			case 2:
				viewType = receiveVoiceType;
				break;
			case 3:
			case 4:
			case 5:
				viewType = receiveImageType;
				break;
			case 6:
				viewType = receiveStickerType;
				break;
			// Entries 7 to 10 exist only on the received side, where they give notice, card, auth
			// card and article rows.
			case 7:
				viewType = noticeType;
				break;
			case 8:
				viewType = receiveCardType;
				break;
			case 9:
				viewType = receiveCardAuthType;
				break;
			case 10:
				viewType = receiveArticleType;
				break;
			}
			break;
		case 2:
			// The sent branch maps only entries 1, 2, 3 to 5, and 6. An entry of 7 or above
			// assigns nothing here and returns the previous viewType.
			switch (EntityTypeSwitchMap.mediaKindMap[msg.getUnreadCount() - 1]) {
			case 1:
				viewType = sendTextType;
				break;
			case 2:
				viewType = sendVoiceType;
				break;
			case 3:
			case 4:
			case 5:
				viewType = sendImageType;
				break;
			case 6:
				viewType = sendStickerType;
				break;	
			}
			break;
		}
		// Always one of 0 to 11, because viewType is only ever assigned one of the twelve
		// constants and starts at 0.
		return viewType;
	}

	/**
	 * Looks up the record, gets its kind, then resolves a holder. A recycled row is reused only
	 * when its tag is the holder class built for that kind; otherwise the matching template is
	 * inflated, a new holder is filled and the holder is attached as the tag. The row is then
	 * bound through MessageItemBinder and returned.
	 */
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// Set here before getItemViewType, which reads the same position again and leaves message
		// pointing at the same record.
		message = (MessageRecord) getItem(position);
		int type = getItemViewType(position);

		Object holder;
		switch (type) {
		case receiveTextType:
			// The instanceof test rejects a recycled row whose tag holds another holder class;
			// without it, the cast in the else branch would throw ClassCastException.
			if (convertView == null
					|| !(convertView.getTag() instanceof ChatEmoticonTextViewHolder)) {
				// Inflating with a null parent means the template root's layout_* attributes are
				// not resolved against the list.
				convertView = inflater.inflate(
						R.layout.message_group_receive_template, null);

				ChatEmoticonTextViewHolder textHolder = new ChatEmoticonTextViewHolder(
						this);
				// Receive holders get the receiving bubble drawable and send holders the sending
				// one; the holder keeps the resource ID it is given here.
				textHolder.setBubbleBackground(R.drawable.bg_message_chatbubble_receiving);
				// These IDs belong to the receive template. The casts must match the view classes
				// declared there, or the first inflation of this kind throws ClassCastException.
				textHolder.setLeftContainer((LinearLayout) convertView
						.findViewById(R.id.message_layout_leftcontainer_receive));
				textHolder.setRightContainer((RelativeLayout) convertView
						.findViewById(R.id.message_layout_rightcontainer_receive));
				textHolder.setMessageContainer((LinearLayout) convertView
						.findViewById(R.id.message_layout_messagecontainer_receive));
				textHolder.setNicknameLayout((RelativeLayout) convertView
						.findViewById(R.id.message_receive_nickname_layout));
				textHolder.setNicknameText((TextView) convertView
						.findViewById(R.id.message_receive_nickname));
				textHolder.setNicknameLocationText((TextView) convertView
						.findViewById(R.id.message_receive_nickname_location_text));
				textHolder.setAvatar((TalentRoundImageView) convertView
						.findViewById(R.id.message_iv_userphoto_receive));
				textHolder.setGroupTimeText((TextView) convertView
						.findViewById(R.id.message_group_receive_time));
				textHolder
						.setTimestampLayout((LinearLayout) convertView
								.findViewById(R.id.message_layout_timestamp_my_layout_receive));
				textHolder.setTimestampText((TextView) convertView
						.findViewById(R.id.message_layout_timestamp_my_receive));
				textHolder
						.setNewMessageLayout((RelativeLayout) convertView
								.findViewById(R.id.message_new_message_layout_receive));

				// The content layout is inflated on its own and appended to the template's message
				// container, so one receive template serves text, voice, image, sticker, card and
				// article rows.
				EmoticonsTextView refTextView = (EmoticonsTextView) inflater
						.inflate(R.layout.message_text, null);
				textHolder.getMessageContainer().addView(refTextView);
				textHolder
						.setTextView((EmoticonsTextView) refTextView
								.findViewById(R.id.message_etv_msgtext));
				// The instanceof check reads this tag on the next reuse. A tag of any other class
				// would make every call inflate a new row.
				convertView.setTag(textHolder);
				holder = textHolder;
				break;
			} else {
				// Reused rows keep the child views and appended content found when they were first
				// built; only the binder below refreshes what they show.
				holder = (ChatEmoticonTextViewHolder) convertView.getTag();
				break;
			}

		case receiveVoiceType:
			if (convertView == null || !(convertView.getTag() instanceof HeaderHolder)) {
				convertView = inflater.inflate(
						R.layout.message_group_receive_template, null);

				// HeaderHolder is the holder class that marks a received voice row for reuse.
				HeaderHolder voiceHolder = new HeaderHolder(
						this);
				// The bubble depends on isRead() of the record that first creates this row. This
				// branch runs only on inflation, so a reused row keeps that choice for every later
				// record it shows.
				if (message.isRead())
					voiceHolder.setBubbleBackground(R.anim.download_audio_anim);
				else {
					voiceHolder.setBubbleBackground(R.drawable.bg_message_chatbubble_receiving);
				}
				voiceHolder.setLeftContainer((LinearLayout) convertView
						.findViewById(R.id.message_layout_leftcontainer_receive));
				voiceHolder.setRightContainer((RelativeLayout) convertView
						.findViewById(R.id.message_layout_rightcontainer_receive));
				voiceHolder.setMessageContainer((LinearLayout) convertView
						.findViewById(R.id.message_layout_messagecontainer_receive));
				voiceHolder.setNicknameLayout((RelativeLayout) convertView
						.findViewById(R.id.message_receive_nickname_layout));
				voiceHolder.setNicknameText((TextView) convertView
						.findViewById(R.id.message_receive_nickname));
				voiceHolder.setNicknameLocationText((TextView) convertView
						.findViewById(R.id.message_receive_nickname_location_text));
				voiceHolder.setAvatar((TalentRoundImageView) convertView
						.findViewById(R.id.message_iv_userphoto_receive));
				voiceHolder.setGroupTimeText((TextView) convertView
						.findViewById(R.id.message_group_receive_time));
				// Only the received voice and image holders get the unread red circle view.
				voiceHolder
						.setUnreadRedCircle((TextView) convertView.findViewById(R.id.message_unread_red_circle));
				voiceHolder
						.setTimestampLayout((LinearLayout) convertView
								.findViewById(R.id.message_layout_timestamp_my_layout_receive));
				voiceHolder.setTimestampText((TextView) convertView
						.findViewById(R.id.message_layout_timestamp_my_receive));
				voiceHolder
						.setNewMessageLayout((RelativeLayout) convertView
								.findViewById(R.id.message_new_message_layout_receive));

				// The received voice content has its own layout and IDs ending in _receive,
				// separate from the message_voice layout used by sent voice rows.
				View refVoiceView = inflater
						.inflate(R.layout.message_voice_receive, null);
				voiceHolder.getMessageContainer().addView(refVoiceView);
				voiceHolder
						.setVoiceContentLayout((RelativeLayout) refVoiceView
								.findViewById(R.id.message_voice_content_receive));
				voiceHolder.setVoiceTimeText((TextView) refVoiceView
						.findViewById(R.id.message_voice_time_receive));
				voiceHolder.setVoiceImage((ImageView) refVoiceView
						.findViewById(R.id.message_voice_image_receive));
				convertView.setTag(voiceHolder);
				holder = voiceHolder;
				break;
			} else {
				holder = (HeaderHolder) convertView.getTag();
				break;
			}

		// Received image rows register the unread red circle, as voice rows do, plus the
		// BubbleImageView from message_image.
		case receiveImageType:
			if (convertView == null
					|| !(convertView.getTag() instanceof ChatBubbleImageViewHolder)) {
				convertView = inflater.inflate(
						R.layout.message_group_receive_template, null);

				ChatBubbleImageViewHolder imageHolder = new ChatBubbleImageViewHolder(
						this);
				imageHolder.setBubbleBackground(R.drawable.bg_message_chatbubble_receiving);
				imageHolder.setLeftContainer((LinearLayout) convertView
						.findViewById(R.id.message_layout_leftcontainer_receive));
				imageHolder.setRightContainer((RelativeLayout) convertView
						.findViewById(R.id.message_layout_rightcontainer_receive));
				imageHolder.setMessageContainer((LinearLayout) convertView
						.findViewById(R.id.message_layout_messagecontainer_receive));
				imageHolder.setNicknameLayout((RelativeLayout) convertView
						.findViewById(R.id.message_receive_nickname_layout));
				imageHolder.setNicknameText((TextView) convertView
						.findViewById(R.id.message_receive_nickname));
				imageHolder.setNicknameLocationText((TextView) convertView
						.findViewById(R.id.message_receive_nickname_location_text));
				imageHolder.setAvatar((TalentRoundImageView) convertView
						.findViewById(R.id.message_iv_userphoto_receive));
				imageHolder.setGroupTimeText((TextView) convertView
						.findViewById(R.id.message_group_receive_time));
				imageHolder.setUnreadRedCircle((TextView) convertView
						.findViewById(R.id.message_unread_red_circle));
				imageHolder
						.setTimestampLayout((LinearLayout) convertView
								.findViewById(R.id.message_layout_timestamp_my_layout_receive));
				imageHolder.setTimestampText((TextView) convertView
						.findViewById(R.id.message_layout_timestamp_my_receive));
				imageHolder
						.setNewMessageLayout((RelativeLayout) convertView
								.findViewById(R.id.message_new_message_layout_receive));

				// Received and sent image rows share the message_image content layout and its
				// message_iv_msgimage view.
				View refImageView = inflater
						.inflate(R.layout.message_image, null);
				imageHolder.getMessageContainer().addView(refImageView);
				imageHolder.setBubbleImage((BubbleImageView) refImageView
						.findViewById(R.id.message_iv_msgimage));
				convertView.setTag(imageHolder);
				holder = imageHolder;
				break;
			} else {
				holder = (ChatBubbleImageViewHolder) convertView.getTag();
				break;
			}

		// Sent rows use message_group_send_template, whose IDs have no _receive suffix. There the
		// left container is a RelativeLayout and the right container a LinearLayout, the reverse
		// of the receive template.
		case sendTextType:
			if (convertView == null
					|| !(convertView.getTag() instanceof ChatEmoticonImageViewHolder)) {
				convertView = inflater.inflate(
						R.layout.message_group_send_template, null);

				ChatEmoticonImageViewHolder textHolder = new ChatEmoticonImageViewHolder(
						this);
				textHolder.setBubbleBackground(R.drawable.bg_message_chatbubble_sending);
				textHolder.setLeftContainer((RelativeLayout) convertView
						.findViewById(R.id.message_layout_leftcontainer));
				textHolder.setMessageContainer((LinearLayout) convertView
						.findViewById(R.id.message_layout_messagecontainer));
				textHolder.setRightContainer((LinearLayout) convertView
						.findViewById(R.id.message_layout_rightcontainer));
				textHolder.setAvatar((TalentRoundImageView) convertView
						.findViewById(R.id.message_iv_userphoto));
				textHolder.setGroupTimeText((TextView) convertView
						.findViewById(R.id.message_group_send_time));
				// Send holders get the status and failed-status icons, the status-time layout and
				// the left margin view; no receive holder is given these.
				textHolder.setStatusIcon((ImageView) convertView
						.findViewById(R.id.message_group_send_status));
				textHolder.setStatusFailedIcon((ImageView) convertView
						.findViewById(R.id.message_group_send_status_failed));
				textHolder
						.setTimestampLayout((LinearLayout) convertView
								.findViewById(R.id.message_layout_timestamp_my_layout_send));
				textHolder.setTimestampText((TextView) convertView
						.findViewById(R.id.message_layout_timestamp_my_send));
				textHolder
						.setStatusTimeLayout((RelativeLayout) convertView
								.findViewById(R.id.message_group_send_status_time));
				textHolder.setLeftMarginView((View) convertView
						.findViewById(R.id.left_margin_view));
				textHolder
						.setNewMessageLayout((RelativeLayout) convertView
								.findViewById(R.id.message_new_message_layout_send));

				// Sent text uses the same message_text content as received text; only the
				// surrounding template and the holder class differ.
				EmoticonsTextView refTextView = (EmoticonsTextView) inflater
						.inflate(R.layout.message_text, null);
				textHolder.getMessageContainer().addView(refTextView);
				textHolder.setTextView((EmoticonsTextView) refTextView
						.findViewById(R.id.message_etv_msgtext));
				convertView.setTag(textHolder);
				holder = textHolder;
				break;
			} else {
				holder = (ChatEmoticonImageViewHolder) convertView.getTag();
				break;
			}

		case sendVoiceType:
			if (convertView == null
					|| !(convertView.getTag() instanceof HeaderViewHolder2)) {
				convertView = inflater.inflate(
						R.layout.message_group_send_template, null);

				// HeaderViewHolder2 marks a sent voice row. Unlike received voice, its bubble is
				// always the sending drawable, whatever isRead() returns.
				HeaderViewHolder2 messageViewHolder = new HeaderViewHolder2(this);
				messageViewHolder.setBubbleBackground(R.drawable.bg_message_chatbubble_sending);
				messageViewHolder.setLeftContainer((RelativeLayout) convertView
						.findViewById(R.id.message_layout_leftcontainer));
				messageViewHolder.setMessageContainer((LinearLayout) convertView
						.findViewById(R.id.message_layout_messagecontainer));
				messageViewHolder.setRightContainer((LinearLayout) convertView
						.findViewById(R.id.message_layout_rightcontainer));
				messageViewHolder.setAvatar((TalentRoundImageView) convertView
						.findViewById(R.id.message_iv_userphoto));
				messageViewHolder.setGroupTimeText((TextView) convertView
						.findViewById(R.id.message_group_send_time));
				messageViewHolder.setStatusIcon((ImageView) convertView
						.findViewById(R.id.message_group_send_status));
				messageViewHolder.setStatusFailedIcon((ImageView) convertView
						.findViewById(R.id.message_group_send_status_failed));
				messageViewHolder
						.setTimestampLayout((LinearLayout) convertView
								.findViewById(R.id.message_layout_timestamp_my_layout_send));
				messageViewHolder.setTimestampText((TextView) convertView
						.findViewById(R.id.message_layout_timestamp_my_send));
				messageViewHolder
						.setStatusTimeLayout((RelativeLayout) convertView
								.findViewById(R.id.message_group_send_status_time));
				messageViewHolder.setLeftMarginView((View) convertView
						.findViewById(R.id.left_margin_view));
				messageViewHolder
						.setNewMessageLayout((RelativeLayout) convertView
								.findViewById(R.id.message_new_message_layout_send));

				View refVoiceView = inflater.inflate(R.layout.message_voice,
						null);
				messageViewHolder.getMessageContainer().addView(refVoiceView);
				messageViewHolder
						.setVoiceContentLayout((RelativeLayout) refVoiceView
								.findViewById(R.id.message_voice_content));
				messageViewHolder
						.setVoiceTimeText((TextView) refVoiceView
								.findViewById(R.id.message_voice_time));
				messageViewHolder
						.setVoiceImage((ImageView) refVoiceView
								.findViewById(R.id.message_voice_image));
				convertView.setTag(messageViewHolder);
				holder = messageViewHolder;
				break;
			} else {
				holder = (HeaderViewHolder2) convertView.getTag();
				break;
			}

		// ChatImageBubbleViewHolder marks a sent image row; its content view comes from the same
		// message_iv_msgimage ID as the received one.
		case sendImageType:
			if (convertView == null
					|| !(convertView.getTag() instanceof ChatImageBubbleViewHolder)) {
				convertView = inflater.inflate(
						R.layout.message_group_send_template, null);

				ChatImageBubbleViewHolder imageHolder = new ChatImageBubbleViewHolder(
						this);
				imageHolder.setBubbleBackground(R.drawable.bg_message_chatbubble_sending);
				imageHolder.setLeftContainer((RelativeLayout) convertView
						.findViewById(R.id.message_layout_leftcontainer));
				imageHolder.setMessageContainer((LinearLayout) convertView
						.findViewById(R.id.message_layout_messagecontainer));
				imageHolder.setRightContainer((LinearLayout) convertView
						.findViewById(R.id.message_layout_rightcontainer));
				imageHolder.setAvatar((TalentRoundImageView) convertView
						.findViewById(R.id.message_iv_userphoto));
				imageHolder.setGroupTimeText((TextView) convertView
						.findViewById(R.id.message_group_send_time));
				imageHolder.setStatusIcon((ImageView) convertView
						.findViewById(R.id.message_group_send_status));
				imageHolder.setStatusFailedIcon((ImageView) convertView
						.findViewById(R.id.message_group_send_status_failed));
				imageHolder
						.setTimestampLayout((LinearLayout) convertView
								.findViewById(R.id.message_layout_timestamp_my_layout_send));
				imageHolder.setTimestampText((TextView) convertView
						.findViewById(R.id.message_layout_timestamp_my_send));
				imageHolder
						.setStatusTimeLayout((RelativeLayout) convertView
								.findViewById(R.id.message_group_send_status_time));
				imageHolder.setLeftMarginView((View) convertView
						.findViewById(R.id.left_margin_view));
				imageHolder
						.setNewMessageLayout((RelativeLayout) convertView
								.findViewById(R.id.message_new_message_layout_send));

				View refImageView = inflater
						.inflate(R.layout.message_image, null);
				imageHolder.getMessageContainer().addView(refImageView);
				imageHolder.setBubbleImage((BubbleImageView) refImageView
						.findViewById(R.id.message_iv_msgimage));
				convertView.setTag(imageHolder);
				holder = imageHolder;
				break;
			} else {
				holder = (ChatImageBubbleViewHolder) convertView.getTag();
				break;
			}

		// Sticker rows embed a GifImageView from message_sticker. Received and sent sticker rows
		// differ only in template and holder class.
		case receiveStickerType:
			if (convertView == null
					|| !(convertView.getTag() instanceof ChatGifViewHolder)) {
				convertView = inflater.inflate(
						R.layout.message_group_receive_template, null);

				ChatGifViewHolder gifHolder = new ChatGifViewHolder(this);
				gifHolder.setBubbleBackground(R.drawable.bg_message_chatbubble_receiving);
				gifHolder.setLeftContainer((LinearLayout) convertView
						.findViewById(R.id.message_layout_leftcontainer_receive));
				gifHolder.setRightContainer((RelativeLayout) convertView
						.findViewById(R.id.message_layout_rightcontainer_receive));
				gifHolder.setMessageContainer((LinearLayout) convertView
						.findViewById(R.id.message_layout_messagecontainer_receive));
				gifHolder.setNicknameLayout((RelativeLayout) convertView
						.findViewById(R.id.message_receive_nickname_layout));
				gifHolder.setNicknameText((TextView) convertView
						.findViewById(R.id.message_receive_nickname));
				gifHolder.setNicknameLocationText((TextView) convertView
						.findViewById(R.id.message_receive_nickname_location_text));
				gifHolder.setAvatar((TalentRoundImageView) convertView
						.findViewById(R.id.message_iv_userphoto_receive));
				gifHolder.setGroupTimeText((TextView) convertView
						.findViewById(R.id.message_group_receive_time));
				gifHolder.setTimestampLayout((LinearLayout) convertView
						.findViewById(R.id.message_layout_timestamp_my_layout_receive));
				gifHolder.setTimestampText((TextView) convertView
						.findViewById(R.id.message_layout_timestamp_my_receive));
				gifHolder
						.setNewMessageLayout((RelativeLayout) convertView
								.findViewById(R.id.message_new_message_layout_receive));

				// message_sticker is inflated afresh for each new sticker row, so every row owns
				// its own GifImageView.
				View refGifView = inflater.inflate(R.layout.message_sticker, null);
				gifHolder.getMessageContainer().addView(refGifView);
				gifHolder.setGifImage((GifImageView) refGifView
						.findViewById(R.id.message_sticker_msgstcker));
				convertView.setTag(gifHolder);
				holder = gifHolder;
				break;
			} else {
				holder = (ChatGifViewHolder) convertView.getTag();
				break;
			}

		// Sent sticker rows also wire the status icons and left margin view that every send holder
		// here carries.
		case sendStickerType:
			if (convertView == null
					|| !(convertView.getTag() instanceof ChatGifImageViewHolder)) {
				convertView = inflater.inflate(
						R.layout.message_group_send_template, null);

				ChatGifImageViewHolder gifHolder = new ChatGifImageViewHolder(
						this);
				gifHolder.setBubbleBackground(R.drawable.bg_message_chatbubble_sending);
				gifHolder.setLeftContainer((RelativeLayout) convertView
						.findViewById(R.id.message_layout_leftcontainer));
				gifHolder.setMessageContainer((LinearLayout) convertView
						.findViewById(R.id.message_layout_messagecontainer));
				gifHolder.setRightContainer((LinearLayout) convertView
						.findViewById(R.id.message_layout_rightcontainer));
				gifHolder.setAvatar((TalentRoundImageView) convertView
						.findViewById(R.id.message_iv_userphoto));
				gifHolder.setGroupTimeText((TextView) convertView
						.findViewById(R.id.message_group_send_time));
				gifHolder.setStatusIcon((ImageView) convertView
						.findViewById(R.id.message_group_send_status));
				gifHolder.setStatusFailedIcon((ImageView) convertView
						.findViewById(R.id.message_group_send_status_failed));
				gifHolder
						.setTimestampLayout((LinearLayout) convertView
								.findViewById(R.id.message_layout_timestamp_my_layout_send));
				gifHolder.setTimestampText((TextView) convertView
						.findViewById(R.id.message_layout_timestamp_my_send));
				gifHolder
						.setStatusTimeLayout((RelativeLayout) convertView
								.findViewById(R.id.message_group_send_status_time));
				gifHolder.setLeftMarginView((View) convertView
						.findViewById(R.id.left_margin_view));
				gifHolder
						.setNewMessageLayout((RelativeLayout) convertView
								.findViewById(R.id.message_new_message_layout_send));

				View refGifView = inflater
						.inflate(R.layout.message_sticker, null);
				gifHolder.getMessageContainer().addView(refGifView);
				gifHolder.setGifImage((GifImageView) refGifView
						.findViewById(R.id.message_sticker_msgstcker));
				convertView.setTag(gifHolder);
				holder = gifHolder;
				break;
			} else {
				holder = (ChatGifImageViewHolder) convertView.getTag();
				break;
			}

		// Notice rows use a separate layout that holds only a text view and its enclosing layout,
		// with no avatar, nickname, bubble or timestamp.
		case noticeType:
			if (convertView == null || !(convertView.getTag() instanceof ChatLocationHolder)) {
				convertView = inflater.inflate(
						R.layout.group_chat_notice_message_layout, null);

				ChatLocationHolder locationHolder = new ChatLocationHolder(this);
				locationHolder.setNoticeText((TextView) convertView.
						findViewById(R.id.notice_message_background_tv));
				locationHolder.setNoticeLayout((RelativeLayout) convertView
						.findViewById(R.id.message_new_message_layout_notice));
				convertView.setTag(locationHolder);
				holder = locationHolder;
				break;
			} else {
				holder = (ChatLocationHolder) convertView.getTag();
				break;
			}

		// Card rows use card_message_bg instead of a chat bubble and append message_group_card,
		// wiring only its icon and icon text.
		case receiveCardType:
			if (convertView == null
					|| !(convertView.getTag() instanceof ImageTextViewHolder)) {
				convertView = inflater.inflate(
						R.layout.message_group_receive_template, null);

				ImageTextViewHolder messageViewHolder = new ImageTextViewHolder(
						this);
				messageViewHolder.setBubbleBackground(R.drawable.card_message_bg);
				messageViewHolder.setLeftContainer((LinearLayout) convertView
						.findViewById(R.id.message_layout_leftcontainer_receive));
				messageViewHolder.setRightContainer((RelativeLayout) convertView
						.findViewById(R.id.message_layout_rightcontainer_receive));
				messageViewHolder.setMessageContainer((LinearLayout) convertView
						.findViewById(R.id.message_layout_messagecontainer_receive));
				messageViewHolder.setNicknameLayout((RelativeLayout) convertView
						.findViewById(R.id.message_receive_nickname_layout));
				messageViewHolder.setNicknameText((TextView) convertView
						.findViewById(R.id.message_receive_nickname));
				messageViewHolder.setNicknameLocationText((TextView) convertView
						.findViewById(R.id.message_receive_nickname_location_text));
				messageViewHolder.setAvatar((TalentRoundImageView) convertView
						.findViewById(R.id.message_iv_userphoto_receive));
				messageViewHolder.setGroupTimeText((TextView) convertView
						.findViewById(R.id.message_group_receive_time));
				messageViewHolder
						.setTimestampLayout((LinearLayout) convertView
								.findViewById(R.id.message_layout_timestamp_my_layout_receive));
				messageViewHolder.setTimestampText((TextView) convertView
						.findViewById(R.id.message_layout_timestamp_my_receive));
				messageViewHolder
						.setNewMessageLayout((RelativeLayout) convertView
								.findViewById(R.id.message_new_message_layout_receive));

				View refCardView = inflater.inflate(
						R.layout.message_group_card, null);
				messageViewHolder.getMessageContainer().addView(refCardView);
				messageViewHolder.setCardIcon((RoundCornerImageView) refCardView
						.findViewById(R.id.message_group_card_icon));
				messageViewHolder
						.setCardIconText((TextView) refCardView
								.findViewById(R.id.message_group_card_icon_layout_text));
				convertView.setTag(messageViewHolder);
				holder = messageViewHolder;
				break;
			} else {
				holder = (ImageTextViewHolder) convertView.getTag();
				break;
			}

		// Auth card rows share the card background and also wire the detail and agree buttons from
		// message_group_card_auth.
		case receiveCardAuthType:
			if (convertView == null
					|| !(convertView.getTag() instanceof ImageButtonsViewHolder)) {
				convertView = inflater.inflate(
						R.layout.message_group_receive_template, null);

				ImageButtonsViewHolder messageViewHolder = new ImageButtonsViewHolder(
						this);
				messageViewHolder.setBubbleBackground(R.drawable.card_message_bg);
				messageViewHolder.setLeftContainer((LinearLayout) convertView
						.findViewById(R.id.message_layout_leftcontainer_receive));
				messageViewHolder.setRightContainer((RelativeLayout) convertView
						.findViewById(R.id.message_layout_rightcontainer_receive));
				messageViewHolder.setMessageContainer((LinearLayout) convertView
						.findViewById(R.id.message_layout_messagecontainer_receive));
				messageViewHolder.setNicknameLayout((RelativeLayout) convertView
						.findViewById(R.id.message_receive_nickname_layout));
				messageViewHolder.setNicknameText((TextView) convertView
						.findViewById(R.id.message_receive_nickname));
				messageViewHolder.setNicknameLocationText((TextView) convertView
						.findViewById(R.id.message_receive_nickname_location_text));
				messageViewHolder.setAvatar((TalentRoundImageView) convertView
						.findViewById(R.id.message_iv_userphoto_receive));
				messageViewHolder.setGroupTimeText((TextView) convertView
						.findViewById(R.id.message_group_receive_time));
				messageViewHolder
						.setTimestampLayout((LinearLayout) convertView
								.findViewById(R.id.message_layout_timestamp_my_layout_receive));
				messageViewHolder.setTimestampText((TextView) convertView
						.findViewById(R.id.message_layout_timestamp_my_receive));
				messageViewHolder
						.setNewMessageLayout((RelativeLayout) convertView
								.findViewById(R.id.message_new_message_layout_receive));

				View refCardView = inflater.inflate(
						R.layout.message_group_card_auth, null);
				messageViewHolder.getMessageContainer().addView(refCardView);
				messageViewHolder
						.setCardIcon((RoundCornerImageView) refCardView
								.findViewById(R.id.message_group_card_auth_icon));
				messageViewHolder
						.setCardIconText((TextView) refCardView
								.findViewById(R.id.message_group_card_auth_icon_layout_text));
				messageViewHolder
						.setDetailButton((Button) refCardView
								.findViewById(R.id.message_group_card_auth_bottom_content_detail));
				messageViewHolder
						.setAgreeButton((Button) refCardView
								.findViewById(R.id.message_group_card_auth_bottom_content_agree));
				convertView.setTag(messageViewHolder);
				holder = messageViewHolder;
				break;
			} else {
				holder = (ImageButtonsViewHolder) convertView.getTag();
				break;
			}

		// The article holder gets no bubble background, unlike every other receive holder. It
		// wires the title, image, summary and detail views of message_article.
		case receiveArticleType:
			if (convertView == null || !(convertView.getTag() instanceof LayoutHolder)) {
				convertView = inflater.inflate(
						R.layout.message_group_receive_template, null);

				LayoutHolder articleHolder = new LayoutHolder(this);
				articleHolder.setLeftContainer((LinearLayout) convertView
						.findViewById(R.id.message_layout_leftcontainer_receive));
				articleHolder.setRightContainer((RelativeLayout) convertView
						.findViewById(R.id.message_layout_rightcontainer_receive));
				articleHolder.setMessageContainer((LinearLayout) convertView
						.findViewById(R.id.message_layout_messagecontainer_receive));
				articleHolder.setNicknameLayout((RelativeLayout) convertView
						.findViewById(R.id.message_receive_nickname_layout));
				articleHolder.setNicknameText((TextView) convertView
						.findViewById(R.id.message_receive_nickname));
				articleHolder.setNicknameLocationText((TextView) convertView
						.findViewById(R.id.message_receive_nickname_location_text));
				articleHolder.setAvatar((TalentRoundImageView) convertView
						.findViewById(R.id.message_iv_userphoto_receive));
				articleHolder.setGroupTimeText((TextView) convertView
						.findViewById(R.id.message_group_receive_time));
				articleHolder.setTimestampLayout((LinearLayout) convertView
								.findViewById(R.id.message_layout_timestamp_my_layout_receive));
				articleHolder.setTimestampText((TextView) convertView
						.findViewById(R.id.message_layout_timestamp_my_receive));
				articleHolder.setNewMessageLayout((RelativeLayout) convertView
						.findViewById(R.id.message_new_message_layout_receive));

				// All article views are looked up inside refArticleView, so their IDs only need to
				// exist in message_article.
				View refArticleView = inflater.inflate(R.layout.message_article, null);
				articleHolder.getMessageContainer().addView(refArticleView);
				articleHolder.setArticleTitleLayout((RelativeLayout) refArticleView
						.findViewById(R.id.message_article_title_layout));
				articleHolder.setArticleTitle((TextView) refArticleView
						.findViewById(R.id.message_article_title));
				articleHolder.setArticleTime((TextView) refArticleView
						.findViewById(R.id.message_article_time));
				articleHolder.setArticleImageLayout((RelativeLayout) refArticleView
						.findViewById(R.id.message_article_image_layout));
				articleHolder.setArticleImage((TalentImageView) refArticleView
						.findViewById(R.id.message_article_image));
				articleHolder.setArticleSummaryLayout((RelativeLayout) refArticleView
								.findViewById(R.id.message_article_summary_layout));
				articleHolder.setArticleSummary((TextView) refArticleView
						.findViewById(R.id.message_article_summary));
				articleHolder.setDetailText((TextView) refArticleView
						.findViewById(R.id.detail_tv));
				articleHolder.setArticleDetailLayout((RelativeLayout) refArticleView
						.findViewById(R.id.message_article_detail_layout));
				articleHolder.setArticleLayout((RelativeLayout) refArticleView
						.findViewById(R.id.message_article_layout));
				articleHolder.setArticleRootLayout((RelativeLayout) refArticleView
						.findViewById(R.id.article_contain_root_layout));
				articleHolder.setSummaryBgLayout((RelativeLayout) refArticleView
						.findViewById(R.id.summary_bg_layout));
				convertView.setTag(articleHolder);
				holder = articleHolder;
				break;
			} else {
				holder = (LayoutHolder) convertView.getTag();
				break;
			}
		default:
			holder = null;
			break;
		}

		// A new binder is created on every call, reused rows included, from the record, context,
		// resolved row and position. The bridge wrapping this adapter is attached before
		// bind(message) runs.
		MessageItemBinder itemBinderTwo = MessageItemBinder.create(
				message, context, convertView, position);
		itemBinderTwo.messageAdapter = new MessageListenerBridge(this);
		itemBinderTwo.bind(message);
		// Only binders for records whose isRead() is true are kept in options; this adapter does
		// not retain the others.
		if (message.isRead()) {
			options.put(message.getExtra(), itemBinderTwo);
		}
		// Returns the reused or newly inflated row.
		return convertView;
	}

	public ItemActionListener2 actionHandler;
}
