/*
 * Binds a row of tag cards from TagSummary objects that arrive through setParams under the key
 * "tagsId". Each card shows the tag between '#' marks, a formatted activity count, and the cached
 * image of the tag's first hot item. When that image file is missing, the media id goes to the
 * listener: onTagSelected if it is in the blocked set, onTagDeselected otherwise. headerWidth and
 * headerHeight are read when each view holder is built, so set them before the list is laid out.
 */
package com.cydetro.chat.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import chat.format.TemplateResources;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.cydetro.chat.R;
import com.cydetro.chat.config.RuntimeStorage;
import com.cydetro.chat.database.ChatSessionManager;
import com.cydetro.chat.model.MessageAck;
import com.cydetro.chat.model.MessageRef;
import com.cydetro.chat.model.TagSummary;
import com.cydetro.chat.util.AppUtils;
import com.bradavia.data.ParamMap;

import java.io.File;
import java.util.HashSet;
import java.util.List;

public final class HotMomentAdapter extends RecyclerView.Adapter {

	TemplateResources stringFormatter;
	HotMomentListener listener;
	public int headerWidth;
	public int headerHeight;

	private List tags;
	private RuntimeStorage settings = RuntimeStorage.getInstance();
	private Context context;
	private LayoutInflater inflater;
	private MessageAck user;
	private DisplayImageOptions imageOptions;
	private ParamMap params;

	boolean loggedIn = false;

	public HotMomentAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.loggedIn = settings.isAccountUser();
		// Images are cached in memory and on disk, scaled exactly to the view, and decoded as
		// RGB_565, which uses two bytes per pixel instead of four.
		this.imageOptions = new DisplayImageOptions.Builder().displayer(new SimpleBitmapDisplayer()).showImageOnLoading(R.drawable.default_small).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true).imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).build();
		stringFormatter = TemplateResources.getInstance();
	}

	@Override
	public int getItemCount() {
		if (!loggedIn) {
			// With no tags the count is 1, so one empty card is shown; onBindViewHolder returns
			// early for it after setting the margin.
			return tags != null ? tags.size() : 1;
		}
		if (tags == null) {
			return 1;
		}
		// When logged in with a user set, the count is one more than the number of tags.
		return user != null ? tags.size() + 1 : tags.size();
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Every position uses the same header layout, whatever the view type.
		View view = inflater.inflate(R.layout.item_hot_moment_header, parent,
				false);
		return new HotMomentHeaderViewHolder(this, view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		HotMomentHeaderViewHolder viewHolder = (HotMomentHeaderViewHolder) holder;
		// Only the first card gets the visible left margin; recycled holders must be reset
		// explicitly, hence the else.
		if (position == 0) {
			viewHolder.leftMargin.setVisibility(View.VISIBLE);
		} else {
			viewHolder.leftMargin.setVisibility(View.GONE);
		}

		if (tags == null) {
			return;
		}

		final TagSummary tag = (TagSummary) tags.get(position);
		final String tagString = tag.getTag();
		// A tag "travel" is shown as "#travel#".
		viewHolder.avatarText.setText("#" + tagString + "#");
		Integer userNumber = tag.getActivityCount();
		(new int[1])[0] = 1;
		String[] formatArgs = { String.valueOf(userNumber) };
		// The activity count is the only format argument for tag_title_1.
		String headerStringResult = stringFormatter.formatString(
				R.string.tag_title_1, formatArgs, null);
		viewHolder.participationText.setText(headerStringResult);

		List hot = tag.getHot();
		if (hot != null && !hot.isEmpty()) {
			final String mediaId = ((MessageRef) hot.get(0)).getTrid();
			final String filePath = AppUtils.getCachePath(mediaId);
			ImageLoader.getInstance().displayImage("file://" + filePath, viewHolder.avatarImage,
					imageOptions);
			// The listener is only notified when the cache file is absent.
			if (!(new File(filePath).exists() && new File(filePath).isFile())) {
				final HashSet blockedSet = ChatSessionManager
						.getInstance2().getBlockedIds();
				if (blockedSet != null && blockedSet.contains(mediaId)) {
					if (listener != null) {
						listener.onTagSelected(mediaId);
					}
				} else {
					if (listener != null) {
						listener.onTagDeselected(mediaId);
					}
				}
			}
		}
		viewHolder.avatarImage.setOnClickListener(new TagClickListener(this,
				tagString));
	}

	/**
	 * @param listener
	 *            the listener to set
	 */
	public void setListener(HotMomentListener listener) {
		this.listener = listener;
	}

	/**
	 * @param params
	 *            the params to set
	 */
	public void setParams(ParamMap params) {
		this.params = params;
		// A null map leaves the current tags unchanged. A map without "tagsId" empties the
		// existing list in place, and that list is the object an earlier map supplied. Nothing
		// here calls notifyDataSetChanged, so the caller must refresh.
		if (this.params != null) {
			if (this.params.containsKey("tagsId")) {
				this.tags = (List) this.params.get("tagsId");
			} else {
				if (this.tags != null) {
					this.tags.clear();
				}
			}
		}
	}

}
