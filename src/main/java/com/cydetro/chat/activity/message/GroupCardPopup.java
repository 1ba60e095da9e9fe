/*
 * Binds a group-card message row through the sentFileHolder views inherited from
 * MessageItemBinder. It sets the bubble background, the name from the message extra and the group
 * avatar, then sizes the content layout against the screen width. Three views route clicks back
 * here: the content layout, the detail view and the agree view. onClick forwards a group id or a
 * ticket id to messageAdapter. updateContent does nothing.
 */
package com.cydetro.chat.activity.message;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.squareup.picasso.Picasso;
import com.cydetro.chat.R;
import com.cydetro.chat.entity.MessageRecord;
import com.cydetro.chat.util.AppUtils;

import java.io.File;
import java.util.Map;

public final class GroupCardPopup extends MessageItemBinder implements View.OnClickListener {
	private Context context7;

	public GroupCardPopup(final MessageRecord entity, final Context context, final int type) {
		super(entity, context, type);
		this.context7 = context;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected final void bindData() {
		sentFileHolder.getContentLayout().setBackgroundResource(sentFileHolder.getBubbleBackground());
		sentFileHolder.getNameView().setText(message.getExtra());
		final Map<String, Object> map = message.getAttributes();
		final String url = (String) map.get("groupAvatar");
		// With a groupAvatar attribute, the avatar comes from the local cache file for that URL,
		// with default_avatar as placeholder and error image; without one, the default is set as
		// background.
		if (url != null) {
			final String path = AppUtils.getCachePath(url);
			Picasso.with(context7).load(new File(path)).tag(context7).placeholder(R.drawable.default_avatar)
					.error(R.drawable.default_avatar).into(sentFileHolder.getAvatarView());
		} else {
			sentFileHolder.getAvatarView().setBackgroundResource(R.drawable.default_avatar);
		}
		final int go = (int) context.getResources().getDimension(R.dimen.chat_activity_group_card_width);
		final LinearLayout ll = sentFileHolder.getContentLayout();
		final int tw = go + (int) context.getResources().getDimension(R.dimen.groupcard_pop_padding);
		final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		final int sw = wm.getDefaultDisplay().getWidth();
		final int tsw = sw
				- (int) context.getResources().getDimension(R.dimen.chat_activity_avatar_layout_width) * 2;
		final int rw = (int) (sw * 0.7);
		final RelativeLayout.LayoutParams ps = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Same sizing rule as the compact card. Example: screen 720, avatar column 200, tw 500
		// gives tsw 320 and rw 504; since tsw <= rw, the width is min(500, 320) = 320.
		if (tsw > rw) {
			ps.width = (tw <= rw) ? tw : rw;
		} else {
			ps.width = (tw > tsw) ? tsw : tw;
		}
		ll.setLayoutParams(ps);

		sentFileHolder.getContentLayout().setOnClickListener(this);
		sentFileHolder.getDetailView().setOnClickListener(this);
		sentFileHolder.getAgreeView().setOnClickListener(this);
	}

	@Override
	protected final void updateContent() {
	}

	@Override
	public final void onClick(final View v) {
		final Map<String, Object> map = message.getAttributes();
		// The detail view and the receive container both pass groupId to onContentUpdated, and the
		// agree view passes the tickedId attribute to onContentRemoved. A click from a view whose
		// id matches no case does nothing.
		switch (v.getId()) {
		case R.id.message_group_card_auth_bottom_content_detail:
		case R.id.message_layout_messagecontainer_receive: {
			final String groupId = (String) map.get("groupId");
			messageAdapter.onContentUpdated(groupId);
			break;
		}
		case R.id.message_group_card_auth_bottom_content_agree: {
			final String tickedId = (String) map.get("tickedId");
			messageAdapter.onContentRemoved(tickedId);
			break;
		}
		}
	}
}
