/*
 * Fills the group search result list from a ParamMap of GroupInfo values held in the public items
 * field. For each row, the member line is built by formatting a template through
 * TemplateResources. A GroupSearchMatchListener collects each reported placeholder match into a
 * JSON decorator, which AppUtils.setDecoratedText renders. A tap on a row passes that row's group
 * id to itemClickListener through GroupSearchClickListener.
 */
package com.cydetro.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import chat.format.TemplateResources;

import com.cydetro.chat.R;
import com.cydetro.chat.model.GroupInfo;
import com.cydetro.chat.model.ImageInfo;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.view.TalentImageView;
import com.cydetro.chat.view.TouchEventRelativeLayout;
import com.bradavia.data.ParamMap;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 定义群组搜索结果适配器，用于填充群组搜索结果页面的列表。
 */
public final class GroupSearchAdapter extends BaseAdapter {
	public Context context;

	public ParamMap items = new ParamMap();

	TemplateResources searchManager = TemplateResources.getInstance();

	GroupSearchViewHolder holder;

	public GroupItemClickListener itemClickListener;

	/**
	 * 构建对象
	 * 
	 * @param context
	 *            用于显示列表的活动对象
	 */
	public GroupSearchAdapter(Context context) {
		this.context = context;

	}

	@Override
	public int getCount() {
		// A null items map gives an empty list rather than an exception.
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new GroupSearchViewHolder(this);
			// Inflated with no parent, so the inflater does not apply layout parameters from the
			// item's root.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.search_group_result_item_layout, null);

			holder.itemLayout = (TouchEventRelativeLayout) convertView
					.findViewById(R.id.item_layout);
			holder.groupImage = (TalentImageView) convertView
					.findViewById(R.id.group_image);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.textView1);

			holder.dateText = (TextView) convertView
					.findViewById(R.id.textView2);

			holder.memberText = (TextView) convertView
					.findViewById(R.id.textView3);
			holder.localNameText = (TextView) convertView
					.findViewById(R.id.local_name);

			convertView.setTag(holder);
		} else {
			holder = (GroupSearchViewHolder) convertView.getTag();
		}

		// Rows with a null group keep whatever the recycled view showed before.
		final GroupInfo group = (GroupInfo) items.valueAt(position);
		if (group != null) {
			dailyTaskPopulate(holder, group);
		}
		return convertView;

	}

	private void dailyTaskPopulate(GroupSearchViewHolder holder2,
			GroupInfo group) {
		// Requires a non-null member count; the number becomes the single template argument.
		String member = String.valueOf(group.getMemberCount().intValue());

		JSONObject decorator = new JSONObject();
		JSONArray decoratorList = new JSONArray();

		// These are parallel one-element arrays: the match with index 0 gets decorator type 6 and
		// an empty id, and the listener reads both by the match index.
		int[] type = new int[] { 6 };
		final String[] id = new String[] { "" };
		String[] parameter = new String[] { member };

		// The listener appends one decorator to decoratorList for each match it is told about. The
		// list is then stored under "decorator" next to the formatted "content", giving JSON like
		// {"content": text, "decorator": [{"type": 6, "id": "", "pos": [a, b]}]}.
		String String3 = searchManager.formatString(R.string.group_title_75,
				parameter, new GroupSearchMatchListener(this, type, id,
						decoratorList));
		try {
			decorator.put("content", String3);
			decorator.put("decorator", decoratorList);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		AppUtils.setDecoratedText(holder.dateText, decorator.toString(),
				context);

		// A null name or place is shown as empty text, so a recycled row drops its old value.
		String name = group.getName();
		if (name != null) {
			holder.nameText.setText(name);
		} else {
			holder.nameText.setText("");
		}
		String memberText = group.getDescription();
		holder.memberText.setText(memberText);

		String local = group.getPlaceName();
		if (local != null) {
			holder.localNameText.setText(local);

		} else {
			holder.localNameText.setText("");
		}

		List<ImageInfo> icons = group.getIcons();
		// With no icons, or a null first icon, the default image is shown.
		String path = null;
		// Only the first icon is considered.
		if (icons != null && icons.size() > 0) {

			ImageInfo info = icons.get(0);
			if (info != null) {
				path = info.getThumbnailResourceId();
			}
		}
		if (path != null) {
			holder.groupImage.setImage(path, R.drawable.default_big);
		} else {
			holder.groupImage.setImageResource(R.drawable.default_big);
		}
		// A new click listener per bind captures this row's id and replaces the one left from the
		// view's previous use.
		final String groupId = group.getId();
		holder.itemLayout.setOnClickListener(new GroupSearchClickListener(this,
				groupId));

	}

}
