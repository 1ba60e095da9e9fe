/*
 * Binds a group-card message row through the sentVideoHolder views inherited from
 * MessageItemBinder. It sets the bubble background, shows the message extra as the name and loads
 * the group avatar. It then sizes the content layout to fit the screen and makes it clickable. A
 * click passes the groupId attribute to messageAdapter.onContentUpdated. updateContent does
 * nothing.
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

public final class CompactGroupCardPopup extends MessageItemBinder implements View.OnClickListener {
	private Context context8;

	public CompactGroupCardPopup(final MessageRecord entity, final Context context, final int type) {
		super(entity, context, type);
		this.context8 = context;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected final void bindData() {
		sentVideoHolder.getContentLayout().setBackgroundResource(sentVideoHolder.getBubbleBackground());
		sentVideoHolder.getNameView().setText(message.getExtra());
		final Map<String, Object> map = message.getAttributes();
		final String url = (String) map.get("groupAvatar");
		// With a groupAvatar attribute, Picasso loads the local cache file for that URL, tagged
		// with the context, and shows default_avatar while loading and on error; without one, the
		// default is set as background.
		if (url != null) {
			final String path = AppUtils.getCachePath(url);
			Picasso.with(context8).load(new File(path)).tag(context8).placeholder(R.drawable.default_avatar)
					.error(R.drawable.default_avatar).into(sentVideoHolder.getAvatarView());
		} else {
			sentVideoHolder.getAvatarView().setBackgroundResource(R.drawable.default_avatar);
		}
		final int go = (int) context.getResources().getDimension(R.dimen.chat_activity_group_card_width);
		final LinearLayout ll = sentVideoHolder.getContentLayout();
		final int tw = go + (int) context.getResources().getDimension(R.dimen.groupcard_pop_padding);
		final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		final int sw = wm.getDefaultDisplay().getWidth();
		final int tsw = sw
				- (int) context.getResources().getDimension(R.dimen.chat_activity_avatar_layout_width) * 2;
		final int rw = (int) (sw * 0.7);
		final RelativeLayout.LayoutParams ps = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Width is card width plus padding (tw), capped by the tighter of 70% of the screen (rw)
		// and the screen minus two avatar columns (tsw). Example: screen 1080, avatar column 120,
		// tw 800 gives tsw 840 and rw 756; since tsw > rw, the width is min(800, 756) = 756.
		if (tsw > rw) {
			ps.width = (tw <= rw) ? tw : rw;
		} else {
			ps.width = (tw > tsw) ? tsw : tw;
		}
		ll.setLayoutParams(ps);
		sentVideoHolder.getContentLayout().setOnClickListener(this);
	}

	@Override
	protected final void updateContent() {
	}

	@Override
	public final void onClick(final View v) {
		final Map<String, Object> map = message.getAttributes();
		final String groupId = (String) map.get("groupId");
		messageAdapter.onContentUpdated(groupId);
	}
}
