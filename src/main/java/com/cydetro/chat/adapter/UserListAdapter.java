/*
 * Binds a ParamMap of NearByPeople entries, read by index with valueAt, to user list rows with an
 * avatar, a gender icon and several text fields. Each bind first resets the background, the avatar
 * bitmap and the three toggled texts, so a recycled row starts clean before the item's values are
 * applied. Avatars load through Picasso from the cache path of the item's avatar URL. When that
 * file is absent, the optional FileMissingListener is given the path.
 */
package com.cydetro.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.cydetro.chat.R;
import com.cydetro.chat.entity.NearByPeople;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.view.photoview.TalentRoundImageView;
import com.bradavia.data.ParamMap;

import java.io.File;

/**
 * 类 {@code UserListAdapter} 是用户列表的适配器， 完成列表的界面展示。
 * 
 * 
 */
public final class UserListAdapter extends BaseAdapter
{
	/**
	 * Entries by index; getCount treats null as an empty list.
	 */
	private ParamMap items = new ParamMap();

	private Context context;

	/**
	 * Holder of the row being bound, reassigned on every getView call.
	 */
	private UserViewHolder viewHolder;

	/**
	 * Optional; while it is unset, missing avatar files are not reported.
	 */
	private FileMissingListener listener;

	

	/**
	 * 构造函数。
	 * 
	 * @param context
	 *            the context of the {@link Context}
	 * @param items
	 *            the collection of the items
	 */
	public UserListAdapter(final Context context, final ParamMap items)
	{
		this.context = context;
		this.items = items;
	}

	public void setItemListener(FileMissingListener listener){
		this.listener = listener;
	}

	@Override
	public int getCount()
	{
		if(items!=null){
			return items.size();
		}
		return 0;
	}

	@Override
	public Object getItem(final int position)
	{
		return items.valueAt(position);
	}

	@Override
	public long getItemId(final int position)
	{
		return 0;
	}

	@Override
	public View getView(final int position, final View convertView,
			final ViewGroup parent)
	{
		View hView = convertView;
		// Only a null convertView is inflated; a non-null one is expected to carry a
		// UserViewHolder tag.
		if (convertView == null)
		{
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			hView = inflater.inflate(R.layout.listitem_user, parent, false);
			viewHolder = new UserViewHolder(this);
			viewHolder.setLayout((RelativeLayout) hView
					.findViewById(R.id.listitem_user_layout));

			viewHolder.setGenderLayout((RelativeLayout) hView
					.findViewById(R.id.user_item_layout_gender));

			viewHolder.setAvatar((TalentRoundImageView) hView
					.findViewById(R.id.user_item_iv_avatar));
			viewHolder.setNameText((TextView) hView
					.findViewById(R.id.user_item_htv_name));
			viewHolder.setAgeText((TextView) hView
					.findViewById(R.id.user_item_htv_age));
			viewHolder.setDistanceText((TextView) hView
					.findViewById(R.id.user_item_htv_distance));
			viewHolder.setTimeText((TextView) hView
					.findViewById(R.id.user_item_htv_time));
			viewHolder.setSignText((TextView) hView
					.findViewById(R.id.user_item_sign));
			viewHolder.setTimeDividerText((TextView) hView
					.findViewById(R.id.user_item_dis_time_divider));
			viewHolder.setIconImage((ImageView) hView
					.findViewById(R.id.user_item_htv_icon));
			hView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (UserViewHolder) hView.getTag();
		}

		NearByPeople item = (NearByPeople) items.valueAt(position);

		// A null entry returns the row without resetting or binding it.
		if (item == null)
		{
			return hView;
		}

		// Resets the fields a previous item may have changed before this one is bound.
		viewHolder.layout.setBackground(null);
		viewHolder.avatar.setImageBitmap(null);
		viewHolder.getTimeText().setVisibility(View.VISIBLE);
		viewHolder.getTimeDividerText().setVisibility(View.VISIBLE);
		viewHolder.getDistanceText().setVisibility(View.VISIBLE);

		// The gender background is set only when the item supplies a resource.
		if (item.getGenderBackgroundRes() != null)
		{
		    viewHolder.getGenderLayout().setBackgroundResource(
		    		item.getGenderBackgroundRes());
		}

		Integer gender = item.getGender();

		if (gender != null)
		{
			// Gender 1 gets the boy icon and any other non-null value the girl icon. Null clears
			// the icon.
			if (gender == 1)
			{
				viewHolder.iconImage
						.setBackgroundResource(R.drawable.boy);
			}
			else
			{
				viewHolder.iconImage
						.setBackgroundResource(R.drawable.girl);
			}
		}
		else
		{
			viewHolder.iconImage.setBackground(null);
		}

		// Sets the placeholder and error image: the item's default avatar, else the girl default.
		// The nickname admin gets miss_u instead of either.
		Integer avatarResourceId = item.getDefaultAvatarRes();

		if (avatarResourceId == null)
		{
			avatarResourceId = R.drawable.default_avatar_girl;
		}

		String nickname = item.getNickname();
		if (nickname != null && nickname.equals("admin"))
		{
			avatarResourceId = R.drawable.miss_u;
		}

		String path = AppUtils.getCachePath(item.getAvatarUrl());

		Picasso.with(context).
				load(new File(path)).tag(context).placeholder(avatarResourceId).
				error(avatarResourceId).into(viewHolder.getAvatar());

		File file = new File(path);
		// Picasso already falls back to the placeholder; in addition, the listener is told the
		// missing path.
		if(!file.exists() || !file.isFile()){
			// Ask the listener to fetch the missing avatar file.
			if(listener != null){
				listener.onFileMissing(path);
			}
		}

		// Address
		viewHolder.getNameText().setText(item.getRegion());

		viewHolder.getAgeText().setText(item.getAge() + "");

		// getSignature fills the distance text and getOccupation the time text; the divider
		// between them stays visible only when both are non-null.
		String distance = item.getSignature();

		String duration = item.getOccupation();

		// Example: a null signature with an occupation hides distance and divider and shows only
		// the time; when both are null, all three are hidden.
		if (distance == null){
			viewHolder.getDistanceText().setVisibility(View.GONE);
			viewHolder.getTimeDividerText().setVisibility(View.GONE);
			if(duration == null){
				viewHolder.getTimeText().setVisibility(View.GONE);
			} else {
				viewHolder.getTimeText().setText(duration);
			}
		} else {

			viewHolder.getDistanceText().setText(distance);
			// When distance shows without a time, the divider is hidden as well.
			if(duration == null){
				viewHolder.getTimeDividerText().setVisibility(View.GONE);
				viewHolder.getTimeText().setVisibility(View.GONE);
			} else {
				viewHolder.getTimeText().setText(duration);
			}

		}
		// Hometown goes into the sign line.
		viewHolder.getSignText().setText(item.getHometown());

		return hView;
	}

}
