/*
 * Binds a ParamMap of StickerList entries to list rows, each row showing its header Moment's day,
 * a month label, a thumbnail, the like state and the comment and like counts. getView inflates a
 * row once, keeps its views in an ItemViewHolder2 stored as the view tag, and reuses them when the
 * view is recycled. It also leaves that holder in a field, and the download chain of
 * DownloadResultListener and ImageDecodeTask later writes decoded images into it. Thumbnails load
 * from the local cache with Picasso, and a missing file whose id is not blocked starts an
 * asynchronous download command. DeleteItemClickListener clears the enabled flag, and the next
 * isEnabled or areAllItemsEnabled call sets it back to true.
 */
package com.cydetro.chat.adapter;

import android.app.Activity;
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
import com.cydetro.chat.model.Moment;
import com.cydetro.chat.model.StickerList;
import com.cydetro.chat.util.AppUtils;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;
import com.bradavia.data.ParamMap;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 我的Moment视图适配器
 * 
 */
public final class MyMomentAdapter extends BaseAdapter {

	/**
	 * 数据列表
	 * 
	 */
	private ParamMap items;

	/**
	 * 填充器
	 * 
	 */
	private LayoutInflater inflater;

	/**
	 * 上下文对象
	 * 
	 */
	private Context context;

	/**
	 * 赞按钮点击监听器
	 * 
	 */
	private TwoActionClickListener likeClickListener;

	/**
	 * item点击监听器
	 * 
	 */
	private ThreeActionClickListener itemClickListener;

	/**
	 * 评论按钮点击监听器
	 * 
	 */
	private OneActionClickListener commentClickListener;

	/**
	 * 是否启用Item
	 * 
	 */
	Boolean enabled = true;

	/**
	 * Item的监听器
	 * 
	 */
	IndexListener actionListener;

	/**
	 * Item的监听器
	 * 
	 */
	ItemActionListener itemListener;

	/**
	 * 运行时变量
	 * 
	 */
	private RuntimeStorage config = RuntimeStorage.getInstance();

	/**
	 * 是否显示更多按钮
	 */
	private boolean moreEnabled = config.isAccountUser();

	/**
	 * 当前图片预览路径
	 * 
	 */
	String currentPhotoPath = null;

	/**
	 * 默认图片资源ID
	 * 
	 */
	Integer defaultImageRes = R.drawable.default_small;

	/**
	 * Item持有者
	 * 
	 */
	ItemViewHolder2 holder;

	/**
	 * This is the same object as context, cast in the constructor.
	 */
	private Activity activity;

	/**
	 * 构造方法
	 * 
	 * @param items_m
	 * @param context_m
	 */
	public MyMomentAdapter(ParamMap items_m, Context context_m) {
		items = items_m;
		context = context_m;
		// The context must be an Activity, or this cast throws ClassCastException.
		activity = (Activity) context_m;
		inflater = LayoutInflater.from(context_m);
		// 绑定三个点击监听器
		commentClickListener = new OneActionClickListener(this);
		likeClickListener = new TwoActionClickListener(this);
		// Each of the three listeners is created once and attached to every row inflated in
		// getView.
		itemClickListener = new ThreeActionClickListener(this);
	}

	/**
	 * 绑定Item上的Button的监听器
	 * 
	 * @param listener_m
	 */
	public final void setItemListener(ItemActionListener listener_m) {
		itemListener = listener_m;
	}

	/**
	 * 绑定Item上的Button的监听器
	 * 
	 * @param listener_m
	 */
	public final void setActionListener(IndexListener listener_m) {
		// It must be set before a delete click, because DeleteItemClickListener calls it without a
		// null check.
		actionListener = listener_m;
	}

	/**
	 * 刷新当前Adapter的数据列表
	 * 
	 * @param items_m
	 */
	public final void setItems(ParamMap items_m) {
		// A null argument keeps the current map. Nothing calls notifyDataSetChanged here, so rows
		// change only when the list is next refreshed.
		if (items_m != null) {
			items = items_m;
		}
	}

	@Override
	public final boolean areAllItemsEnabled() {
		// Returns true in both cases: a false value left by a delete click is reset here, so it
		// lasts only until the list next asks.
		if (!enabled) {
			enabled = true;
		}
		return enabled;
	}

	@Override
	public final int getCount() {
		int size_m = 0;
		if (items != null) {
			// A null map gives zero rows, so the list never calls getView.
			size_m = items.size();
		}
		return size_m;
	}

	@Override
	public final Object getItem(int position) {
		Object item_m = null;
		if (items != null) {
			// Returns the entry's header Moment, not the StickerList itself.
			item_m = ((StickerList) items.getAt(position)).header;
		}
		return item_m;
	}

	@Override
	public final long getItemId(int position) {
        // The position doubles as the id, and 0 is returned when there is no map.
        return (items == null) ? 0 : position;
	}

	@Override
	public final View getView(final int position, View convertView, ViewGroup parent) {
		// Stops child views of the list from taking focus when rows are bound.
		parent.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		// There is no null check on items here; getView is reached only for positions below
		// getCount, which is zero when items is null.
		Moment moment = ((StickerList) items.getAt(position)).header;
        View view;
		// On first inflation the views are looked up once, and the shared listeners are attached
		// to the clickable layouts.
		if (convertView == null) {
			holder = new ItemViewHolder2(this);
			view = inflater.inflate(R.layout.my_moment_profile_list_tem, null);
			holder.titleText = (TextView) view.findViewById(R.id.my_moment_prifile_post_date);
			holder.rootView = (View) view.findViewById(R.id.my_moment_item_line);
			holder.subtitleText = (TextView) view.findViewById(R.id.my_moment_prifile_post_month);
			holder.iconImage = (ImageView) view.findViewById(R.id.my_moment_profile_rid_img);
			holder.avatarImage = (ImageView) view.findViewById(R.id.play_view);
			holder.fourthLayout = (RelativeLayout) view.findViewById(R.id.item_layout);
			holder.fourthLayout.setOnClickListener(itemClickListener);
			holder.previewImage = (ImageView) view.findViewById(R.id.my_moment_profile_ivbtn_more);
			// The account flag is re-read only when a row is inflated, so recycled rows keep the
			// visibility they were created with.
			moreEnabled = config.isAccountUser();
			if (moreEnabled) {
				holder.previewImage.setVisibility(View.VISIBLE);
			} else {
				holder.previewImage.setVisibility(View.INVISIBLE);
				// GONE replaces the INVISIBLE set just before, so the button takes no space.
				holder.previewImage.setVisibility(View.GONE);
			}
			holder.thirdLayout = (RelativeLayout) view.findViewById(R.id.my_moment_profile_btn_layout);
			holder.thumbImage = (ImageView) view.findViewById(R.id.my_moment_profile_go_comment);
			holder.badgeImage = (ImageView) view.findViewById(R.id.my_moment_profile_set_like);
			holder.firstLayout = (RelativeLayout) view.findViewById(R.id.my_moment_profile_set_like_layout);
			holder.secondLayout = (RelativeLayout) view.findViewById(R.id.my_moment_profile_go_comment_layout);
			holder.secondLayout.setOnClickListener(commentClickListener);
			holder.firstLayout.setOnClickListener(likeClickListener);
			holder.countText = (TextView) view.findViewById(R.id.my_moment_profile_comment_count);
			holder.statusText = (TextView) view.findViewById(R.id.my_moment_profile_like_count);
			view.setTag(holder);
		} else {
			view = convertView;
			// A recycled view returns the holder stored by setTag, and the adapter's holder field
			// moves to this row.
			holder = (ItemViewHolder2) view.getTag();
		}
		// This is rebound on every call so that a recycled view reports its current position, not
		// the one it had before.
		holder.previewImage.setOnClickListener(new DeleteItemClickListener(this, position));
		if (items.size() != 0) {
			// A null moment leaves all labels as they were, so a recycled view keeps its previous
			// contents.
			if (moment != null) {

				Long time = moment.getPostTime();
				// Without a post time the day and month labels are not touched.
				if (time != null) {
					// Formats the day of the month with two digits in the default time zone, for
					// example "05".
					String sDate = new SimpleDateFormat("dd").format(new Date(time - 0));
					String sDate1 = new SimpleDateFormat("MM").format(new Date(time - 0));
					holder.titleText.setText(sDate);
					String item = null;
					if (sDate1 != null) {
						// "MM" gives "01" to "12", and parseInt maps "03" to 3, which selects
						// moment_title_10; months 1 to 12 map in order to moment_title_8 to
						// moment_title_19.
						switch (Integer.parseInt(sDate1)) {

							case 1:
								item = context.getResources().getString(R.string.moment_title_8);
								break;
							case 2:
								item = context.getResources().getString(R.string.moment_title_9);
								break;
							case 3:
								item = context.getResources().getString(R.string.moment_title_10);
								break;
							case 4:
								item = context.getResources().getString(R.string.moment_title_11);
								break;
							case 5:
								item = context.getResources().getString(R.string.moment_title_12);
								break;
							case 6:
								item = context.getResources().getString(R.string.moment_title_13);
								break;
							case 7:
								item = context.getResources().getString(R.string.moment_title_14);
								break;
							case 8:
								item = context.getResources().getString(R.string.moment_title_15);
								break;
							case 9:
								item = context.getResources().getString(R.string.moment_title_16);
								break;
							case 10:
								item = context.getResources().getString(R.string.moment_title_17);
								break;
							case 11:
								item = context.getResources().getString(R.string.moment_title_18);
								break;
							case 12:
								item = context.getResources().getString(R.string.moment_title_19);
								break;

							// No other value is possible, but this path would leave item null and
							// clear the subtitle.
							default:
								break;
						}
					}
					holder.subtitleText.setText(item);
				}
				if (moment.getIcon() != null) {
					Integer type_m = moment.getType();
					if (type_m != null) {
						// Types 0 and 1 use the full resource and hide the play_view overlay.
						if (type_m == 1 || type_m == 0) {
							currentPhotoPath = moment.getIcon().getResourceId();
							holder.avatarImage.setVisibility(View.GONE);
						} else if (type_m == 2) {
							currentPhotoPath = moment.getIcon().getThumbnailResourceId();
							holder.avatarImage.setVisibility(View.VISIBLE);
						} else {
							currentPhotoPath = moment.getIcon().getResourceId();
							holder.avatarImage.setVisibility(View.GONE);
						}
					} else {
						currentPhotoPath = moment.getIcon().getResourceId();
						holder.avatarImage.setVisibility(View.GONE);
					}
					if (currentPhotoPath != null) {
						String path = AppUtils.getCachePath(currentPhotoPath);
						// Picasso loads even when the file is absent; the placeholder shows while
						// loading and the default image shows on error.
						Picasso.with(context).load(new File(path)).tag(context).placeholder(defaultImageRes.intValue()).error(defaultImageRes).into(holder.iconImage);
						File file = new File(path);
						// A download starts only when the cache path is missing or is not a
						// regular file.
						if (!file.exists() || !file.isFile()) {
							// Ids in the session manager's blocked set are never requested, so
							// such rows keep the default image.
							boolean isBlocked = ChatSessionManager.getInstance2().getBlockedIds().contains(currentPhotoPath);
							if (!isBlocked) {
								Command command = new Command("IDownloadModule", "download", currentPhotoPath);
								// The callback receives the result and, on success, decodes the
								// file into the holder that getView bound last.
								command.addCallback(new DownloadResultListener(this));
								CommandCenter.getInstance().executeAsync(command);
							}
						}
					}
				}
				// The moment tags are refreshed on every bind because one listener instance serves
				// all rows and views are recycled.
				holder.fourthLayout.setTag(moment);
				holder.firstLayout.setTag(moment);
				holder.secondLayout.setTag(moment);
				// A null liked flag shows the not-liked icon.
				if (moment.getLiked() != null && moment.getLiked()) {
					holder.badgeImage.setImageResource(R.drawable.icon_moment_pop_like_p);
				} else {
					holder.badgeImage.setImageResource(R.drawable.icon_moment_pop_like);
				}
				// A null or zero comment count both show "0"; 12 shows "12".
				if (moment.getCommentCount() != null) {
					if (moment.getCommentCount() != 0) {
						holder.countText.setText(moment.getCommentCount() + "");
					} else {
						holder.countText.setText("0");
					}
				} else {
					holder.countText.setText("0");
				}

				// Like counts follow the same rule: a null or zero count shows "0".
				if (moment.getLikeCount() != null) {
					if (moment.getLikeCount() != 0) {
						holder.statusText.setText(moment.getLikeCount() + "");
					} else {
						holder.statusText.setText("0");
					}
				} else {
					holder.statusText.setText("0");
				}
				// The last row hides rootView; with 3 items, position 2 hides it and positions 0
				// and 1 show it, and the explicit VISIBLE resets recycled views.
				if (position == items.size() - 1) {
					holder.rootView.setVisibility(View.GONE);
				} else {
					holder.rootView.setVisibility(View.VISIBLE);
				}
			}
		}
		return view;
	}
	
	@Override
	public final boolean isEnabled(final int position_m) {
		// Ignores the position and behaves like areAllItemsEnabled, returning true and resetting a
		// false flag.
		if (!enabled) {
			enabled = true;
		}
		return enabled;
	}
}
