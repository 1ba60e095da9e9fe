/*
 * Fills the rows of a group list from a ParamMap of GroupInfo values, read by position. Each row
 * shows the group's first icon from the local cache through Picasso. When the icon is not cached,
 * the row shows a default image and the adapter's GroupAvatarLoader is told about that icon. The
 * viewer's id and coordinates are read from RuntimeStorage once at construction; they mark groups
 * the viewer created and give each group's distance in kilometres. setCallback must be called
 * before any row with an uncached icon is drawn.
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
import com.cydetro.chat.config.RuntimeStorage;
import com.cydetro.chat.database.ChatSessionManager;
import com.cydetro.chat.model.GroupInfo;
import com.cydetro.chat.model.ImageInfo;
import com.cydetro.chat.model.UserProfile;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.view.photoview.TalentRoundImageView;
import com.bradavia.data.ParamMap;

import java.io.File;
import java.text.DecimalFormat;
import java.util.HashSet;

/**
 * 定义群组列表适配器
 */
public final class GroupListAdapter4 extends BaseAdapter {
	/**
	 * Shared by all rows; getView reassigns it on each call, so it only refers to the row being
	 * filled.
	 */
	private GroupListViewHolder holder;
	private Context context;
	private ParamMap groups;
	private Double userLng;
	private Double userLat;
	private RuntimeStorage dataManager = RuntimeStorage.getInstance();
	private GroupAvatarLoader callback;
	private String userId;

	/**
	 * 构建对象
	 * 
	 * @param context
	 *            用于显示列表的活动对象
	 * @param groups
	 *            群很信息对象的键值对
	 */
	public GroupListAdapter4(Context context, ParamMap groups) {
		super();
		this.context = context;
		this.groups = groups;
		// The user's position is captured once here, so later changes in RuntimeStorage do not
		// reach the shown distances until a new adapter is built.
		userLng = dataManager.getLongitude();
		userLat = dataManager.getLatitude();

		UserProfile userInfo = dataManager.getUser();
		// With no user in RuntimeStorage, userId stays null and no row shows the owner icon.
		if (userInfo != null) {
			userId = userInfo.getId();
		}
	}

	public void setCallback(GroupAvatarLoader callback) {
		this.callback = callback;
	}



	@Override
	public int getCount() {
		return groups.size();
	}

	@Override
	public Object getItem(int position) {
		return groups.valueAt(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		View itemView = null;
		// Rows are looked up by position in the map's value order; a null value yields a null
		// view.
		GroupInfo info = (GroupInfo) groups.valueAt(position);
		if (info != null) {

			// A recycled view already carries its holder in its tag, so child views are looked up
			// only when a new row is inflated.
			if (view == null) {

				holder = new GroupListViewHolder();
				view = LayoutInflater.from(parent.getContext()).inflate(
						R.layout.listitem_group, parent, false);
				holder.avatar = (TalentRoundImageView) view
						.findViewById(R.id.group_item_iv_avatar);
				holder.ownerIcon = (ImageView) view
						.findViewById(R.id.group_owner_img);
				holder.locationLayout = (RelativeLayout) view
						.findViewById(R.id.group_item_layout_location);
				holder.locationText = (TextView) view
						.findViewById(R.id.group_item_layout_location_text);
				holder.nameText = (TextView) view.findViewById(R.id.group_name);
				holder.countText = (TextView) view.findViewById(R.id.group_count_textview);
				holder.signText = (TextView) view.findViewById(R.id.user_item_sign);

				view.setTag(holder);
			} else {
				holder = (GroupListViewHolder) view.getTag();

			}

			File file = null;

			// Only the first icon's thumbnail id is used; it also names the cache file through
			// AppUtils.getCachePath.
			String path = ((ImageInfo) info.getIcons().get(0))
					.getThumbnailResourceId();
			if (path != null) {
				file = new File(AppUtils.getCachePath(path));
			}

			if (file != null && file.exists() && file.isFile()) {
				{
					// Picasso loads the cached file, shows the default image while loading or on
					// error, and tags the request with the context.
					Picasso.with(context).load(file).tag(context)
							.placeholder(R.drawable.kapian_moren_nv)
							.error(R.drawable.kapian_moren_nv)
							.into(holder.avatar);

				}
			} else {
				
				// The default image is set first, so a recycled row does not show the previous
				// group's avatar while waiting.
				holder.avatar.setImageResource(R.drawable.kapian_moren_nv);
				HashSet<String> blockIds = ChatSessionManager.getInstance2()
						.getBlockedIds();
				// A path found in ChatSessionManager's blocked id set goes to onAvatarCached;
				// other paths go to onDownloadAvatar.
				if (blockIds != null && blockIds.contains(path)) {
					callback.onAvatarCached(path);
					
				} else {

					callback.onDownloadAvatar(path);
				}
			}

			String name = info.getName();
			holder.nameText.setText(name);

			Integer count = info.getMemberCount();
			// An unknown member count shows as empty text rather than 0.
			String countStr = "";
			if (count != null) {
				countStr = Integer.toString(count.intValue());
			}
			holder.countText.setText(countStr);

			String signStr = info.getDescription();
			holder.signText.setText(signStr);

			String userId2 = info.getCreatorId();
			// The owner icon is shown only when the group's creator id equals the current user's
			// id.
			if (userId != null && userId2.equals(userId)) {

				holder.ownerIcon.setVisibility(View.VISIBLE);
			} else {
				holder.ownerIcon.setVisibility(View.GONE);

			}

			String distanceStr = "";

			// The location area is always made visible; with missing group coordinates it shows
			// empty text.
			holder.locationLayout.setVisibility(View.VISIBLE);
			Double longtitude = info.getLongitude();
			Double latiude = info.getLatitude();
			if (longtitude != null && latiude != null) {
				double distance = AppUtils.getDistance(longtitude, latiude,
						userLng, userLat);
				// The AppUtils.getDistance result is divided by 1000 and shown with two decimals.
				// For example, 1234.5 becomes 1.23km and 500 becomes 0.50km.
				double kmNumber = distance / 1000;
				DecimalFormat douToStr = new DecimalFormat("######0.00");

				distanceStr = douToStr.format(kmNumber) + "km";

			}
			holder.locationText.setText(distanceStr);

			itemView = view;
		}
		// Null only when the group at this position is null.
		return itemView;
	}

}
