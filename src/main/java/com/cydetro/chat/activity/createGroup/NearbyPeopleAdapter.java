/*
 * List adapter for choosing nearby people, backed by a ParamMap read by position. getView inflates
 * a row once and reuses it through the PeopleViewHolder in its tag, and bindView fills that
 * holder. Each row gets region text, an avatar loaded from the local cache through Picasso with a
 * gender-based placeholder, and a checkbox tied to the person's nickname. Checked nicknames live
 * in checkedIds and are updated by CheckChangeListener. An uncached avatar starts a download whose
 * DownloadCallback redraws the list.
 */
package com.cydetro.chat.activity.createGroup;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.cydetro.chat.R;
import com.cydetro.chat.entity.NearByPeople;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.view.photoview.TalentRoundImageView;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;
import com.bradavia.data.ParamMap;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public final class NearbyPeopleAdapter extends BaseAdapter
{
	protected LayoutInflater inflater;
	/**
	 * Holds the people entries; getCount and getItem treat null as an empty list.
	 */
	public ParamMap locations;
	private Activity context;
	public PersonSelectListener listener;
	PeopleViewHolder holder;
	private NearByPeople currentPerson;
	/**
	 * Nicknames of checked people, each stored as both key and value. Rows are checked from this
	 * map on bind, so a selection survives row reuse.
	 */
	Map checkedIds;
	SelectionListener checkListener;

	public Map getCheckedIds()
	{
		return checkedIds;
	}

	public NearbyPeopleAdapter(ParamMap locations, Activity context)
	{
		checkedIds = new HashMap();
		checkBoxes = new ParamMap();
		this.locations = new ParamMap();
		this.locations = locations;
		this.context = context;
	}

	public void setCheckListener(SelectionListener checkListener)
	{
		this.checkListener = checkListener;
	}

	@Override
	public int getCount()
	{
		return locations != null ? locations.size() : 0;
	}

	@Override
	public Object getItem(int position)
	{
		return locations != null ? locations.getAt(position) : null;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent)
	{
		currentPerson = (NearByPeople) getItem(position);

		if (view == null)
		{
			holder = new PeopleViewHolder(this);

			inflater = LayoutInflater.from(context);
			view = inflater.inflate(R.layout.listitem_invite_friend, null);

			holder.avatar = (TalentRoundImageView) view.findViewById(R.id.invite_friend_avatar);
			holder.nameView = (TextView) view.findViewById(R.id.invite_name);
			holder.checkBox = (CheckBox) view.findViewById(R.id.invite_checkbox);
			holder.itemLayout = (RelativeLayout) view.findViewById(R.id.invite_friend_layout);

			bindView(currentPerson, position);

			view.setTag(holder);
		}
		else
		{
			holder = (PeopleViewHolder) view.getTag();
			bindView(currentPerson, position);
		}

		return view;
	}

	/**
	 * Last checkbox bound for each nickname. A reused checkbox also stays filed under any nickname
	 * it was bound to earlier.
	 */
	public ParamMap checkBoxes;

	private void bindView(NearByPeople item, int position)
	{
		// The listener is detached before the box is reset, so the setChecked calls below don't
		// reach CheckChangeListener and change checkedIds; it is reattached at the end.
		holder.checkBox.setOnCheckedChangeListener(null);
		holder.checkBox.setChecked(false);
		String nickname = item.getNickname();

		// Checked state comes from checkedIds by nickname, never from the reused view's earlier
		// state.
		if (checkedIds.containsKey(nickname))
		{
			holder.checkBox.setChecked(true);
		}

		String region = item.getRegion();
		String avatarUrl = item.getAvatarUrl();

		// The id is the row position and the tag is the nickname, which CheckChangeListener reads
		// as its key.
		holder.checkBox.setId(position);
		holder.checkBox.setTag(nickname);

		if (region != null)
		{
			holder.nameView.setText(region);
		}
		else
		{
			holder.nameView.setText("");
		}

		// Cleared first so a reused row doesn't show the previous person's avatar while the new
		// one loads.
		holder.avatar.setImageBitmap(null);

		if (avatarUrl != null)
		{
			String cachePath = AppUtils.getCachePath(avatarUrl);
			File imageFile = new File(cachePath);

			// The placeholder defaults to member_g. A gender of 2 keeps it, any other non-null
			// value switches to member_b, and null keeps the default.
			Integer id = R.drawable.member_g;

			Integer gender = item.getGender();
			if (gender != null)
			{
				if (gender == 2)
				{
					id = R.drawable.member_g;
				}
				else
				{
					id = R.drawable.member_b;
				}
			}

			// The image is always loaded from the cache file path; until that file exists, the
			// gender placeholder or error image is shown.
			Picasso.with(context).load(new File(cachePath)).tag(context).error(id).placeholder(id.intValue()).into(holder.avatar);

			// Fetch the avatar when it is not cached yet
			if (!imageFile.exists() || !imageFile.isFile())
			{
				Command command = new Command("IDownloadModule", "download", new Object[] { avatarUrl });

				// On success the callback redraws the whole list, so this row binds again and
				// loads the now cached file.
				command.addCallback(new DownloadCallback(this));

				CommandCenter.getInstance().executeAsync(command);
			}
		}

		holder.checkBox.setOnCheckedChangeListener(new CheckChangeListener(this));
		checkBoxes.put(nickname, holder.checkBox);

		// The click listener captures this row's person, so a tap reports the person bound most
		// recently.
		holder.itemLayout.setOnClickListener(new PersonClickListener(this, item));
	}
}
