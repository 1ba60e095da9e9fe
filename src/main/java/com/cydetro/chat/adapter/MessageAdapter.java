/*
 * Builds conversation rows from UserProfile items using a view holder stored as the row's tag.
 * getView stores the current item and holder in fields, and bindViews then reads them, so both
 * must be set before bindViews runs. The row shows signature and avatar URL as a time line, email
 * as the name, phone as the distance, and age as an unread badge. The avatar comes from a cached
 * file named after the profile's name, or else from a default picture chosen by score.
 */
package com.cydetro.chat.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydetro.chat.BaseApplication;
import com.cydetro.chat.BaseListAdapter;
import com.cydetro.chat.R;
import com.cydetro.chat.entity.UserProfile;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.view.photoview.TalentRoundImageView;
import com.bradavia.data.ParamMap;
import com.bradavia.exception.FrameworkException;

import java.io.File;

public final class MessageAdapter extends BaseListAdapter {

	/**
	 * Scratch state overwritten on every getView call; bindViews has no other way to reach the row
	 * being bound.
	 */
	private MessageViewHolder holder;
	private Context context;
	private UserProfile item;

	public MessageAdapter(BaseApplication application, Context context,
			ParamMap params) {
		super(application, context, params);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		item = (UserProfile) getItem(position);
		if (convertView == null) {
			holder = new MessageViewHolder();

			convertView = inflater.inflate(R.layout.listview_item_message, null);

			holder.timeView = (TextView) convertView
					.findViewById(R.id.user_item_htv_time_message);

			holder.nameView = (TextView) convertView
					.findViewById(R.id.user_item_htv_name_message);

			holder.avatarView = (TalentRoundImageView) convertView
					.findViewById(R.id.user_item_iv_avatar_message);

			holder.distanceView = (TextView) convertView
					.findViewById(R.id.user_item_htv_distance_last_message);

			holder.badgeView = (TextView) convertView
					.findViewById(R.id.redcircle_num_textview);

			bindViews();

			convertView.setTag(holder);
		} else {
			holder = (MessageViewHolder) convertView.getTag();
			bindViews();
		}
		return convertView;
	}

	private void bindViews() {
		if (item.getSignature() != null && item.getAvatarUrl() != null) {
			// With both values present the line reads, for example, "a | b"; with only one present
			// that one is shown; with neither, the view keeps whatever text it already had.
			holder.timeView.setText(item.getSignature() + " | "
					+ item.getAvatarUrl());
		} else {
			if (item.getSignature() != null) {
				holder.timeView.setText(item.getSignature());
			}
			if (item.getAvatarUrl() != null) {
				holder.timeView.setText(item.getAvatarUrl());
			}
		}

		// Age serves as the badge count: 0 hides it, 1 to 99 shows the number, and 150 shows
		// "...".
		if (item.getAge() == 0) {
			holder.badgeView.setVisibility(View.GONE);
		} else {
			holder.badgeView.setVisibility(View.VISIBLE);
			if (item.getAge() > 99) {
				holder.badgeView.setText("...");
			} else {
				holder.badgeView.setText(Integer.toString(item.getAge()));
			}
		}

		if (item.getEmail() != null) {
			holder.nameView.setText(item.getEmail());
		}

		if (item.getPhone() != null) {
			holder.distanceView.setText(item.getPhone());
		}

		if (!(new File(AppUtils.getCachePath(item.getName())).exists() && new File(
				AppUtils.getCachePath(item.getName())).isFile())) {
			// no cached avatar: fall back to a default picture
			if (item.getScore() != null) {
				// Score 1 or a null score picks the boy default; any other score picks the girl
				// default.
				if (item.getScore() == 1) {
					final Bitmap bitmap = BitmapFactory.decodeResource(
							context.getResources(),
							R.drawable.default_avatat_boy);
					holder.avatarView.setImageBitmap(bitmap);
				} else {
					final Bitmap bitmap = BitmapFactory.decodeResource(
							context.getResources(),
							R.drawable.default_avatar_girl);
					holder.avatarView.setImageBitmap(bitmap);
				}
			} else {
				final Bitmap bitmap = BitmapFactory.decodeResource(
						context.getResources(),
						R.drawable.default_avatat_boy);
				holder.avatarView.setImageBitmap(bitmap);
			}
			// The exception is thrown and caught at once, so it only prints a stack trace, and
			// binding goes on.
			try {
				throw new FrameworkException(344, "File not found");
			} catch (FrameworkException e) {
				e.printStackTrace();
			}
		} else {
			Bitmap bitmap = BitmapFactory.decodeFile(AppUtils
					.getCachePath(item.getName()));
			holder.avatarView.setImageBitmap(bitmap);
		}
	}

}
