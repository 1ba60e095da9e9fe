/*
 * Shows a list of suggestion strings, one text row each. The tapped string is reported to
 * itemClickListener through a per-row SearchAssociateClickListener. setItems only replaces the
 * list, so callers must notify the adapter for the list to redraw.
 */
package com.cydetro.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydetro.chat.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于显示搜索关联项的适配器。
 */
public final class SearchAssociateAdapter extends BaseAdapter {
	private List items = new ArrayList();
	public Context context;
	public SearchAssociateViewHolder holder;
	public SearchAssociateCallback itemClickListener;

	/**
	 * 构建对象
	 * 
	 * @param context
	 *            用于显示此适配器页面的活动对象
	 */
	public SearchAssociateAdapter(Context context) {
		this.context = context;
	}

	/**
	 * 设置元素集合
	 * 
	 * @param items
	 *            搜索关联项的列表对象。
	 */
	public void setItems(List items) {
		// Keeps the given list itself; null gives an empty list view.
		this.items = items;
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new SearchAssociateViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.search_associate_item_layout, null);
			holder.textView = (TextView) convertView
					.findViewById(R.id.result_text);
			holder.layout = (RelativeLayout) convertView
					.findViewById(R.id.item_layout);

			convertView.setTag(holder);
		} else {
			holder = (SearchAssociateViewHolder) convertView.getTag();
		}
		// Items must be Strings; a null entry leaves the row as the recycled view had it.
		final String value = (String) items.get(position);
		if (value != null) {

			holder.textView.setText(value);

			// The click listener is replaced on every bind, so a recycled row reports its current
			// value.
			holder.layout.setOnClickListener(new SearchAssociateClickListener(
					this, value));

		}
		return convertView;
	}


}
