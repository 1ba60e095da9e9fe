/*
 * Lists tag search results. Each row shows the tag, an image from its first hot entry and two
 * decorated counts. For each count, formatString fills a template and calls a span callback that
 * appends a decorator to a JSONArray. The text and that array are then packed into one JSON object
 * for AppUtils.setDecoratedText. Tapping a row sends the tag to the TagResultListener that is set
 * at click time.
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
import com.cydetro.chat.model.MessageRef;
import com.cydetro.chat.model.TagSummary;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.view.TalentImageView;
import com.cydetro.chat.view.TouchEventRelativeLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TagResultAdapter extends BaseAdapter {

	public Context context;
	/**
	 * Raw list whose elements are cast to TagSummary; a null list gives a count of 0.
	 */
	List results = new ArrayList();
	public TagResultListener listener;
	public TagResultHolder holder;
	TemplateResources resolver = TemplateResources.getInstance();

	public TagResultAdapter(Context context) {
		this.context = context;
	}

	public final void setResults(List results) {
		this.results = results;
	}
	
	@Override
	public int getCount() {
		return results != null ? results.size() : 0;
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
			holder = new TagResultHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.search_tag_result_item_layout, null);
			holder.itemLayout = (TouchEventRelativeLayout) convertView
					.findViewById(R.id.item_layout);
			holder.tagImage = (TalentImageView) convertView
					.findViewById(R.id.tag_image);
			holder.titleText = (TextView) convertView
					.findViewById(R.id.textView1);
			holder.subtitleText = (TextView) convertView
					.findViewById(R.id.textView2);
			holder.countText = (TextView) convertView
					.findViewById(R.id.textView3);
			convertView.setTag(holder);
		} else {
			holder = (TagResultHolder) convertView.getTag();
		}

		TagResultHolder holder = this.holder;
		// A null item is skipped, which leaves the recycled row showing whatever it showed before.
		TagSummary result = (TagSummary) results.get(position);
		if (result != null) {
			// A null count clears that text view so a recycled row shows nothing stale.
			Integer number1 = result.getActivityCount();
			Integer number2 = result.getMomentCount();
			if (number1 != null) {
				// Holds one entry per placeholder. The callback reads types[i] and ids[i], so the
				// template may hold only placeholder 0. Type 6 and an empty id go into its
				// decorator.
				String[] ids = new String[] { "" };
				int[] types = new int[] { 6 };

				String number1String = String.valueOf(number1);
				// The object passed on has the form {"content": text, "decorator": [{type, id,
				// pos}]}.
				JSONObject map = new JSONObject();
				JSONArray decorated = new JSONArray();
				
				// The callback appends to decorated while formatString runs, so decorated is
				// complete before it is put into map.
				String text = resolver.formatString(R.string.tag_title_1, new String[]{ number1String }, new TagTitleSpanCallbackSecond(this, types, ids, decorated));
				
				try {
					map.put("content", text);
					map.put("decorator", decorated);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				AppUtils.setDecoratedText(holder.subtitleText, map.toString(), context);
			} else {
				holder.subtitleText.setText("");
			}

			if (number2 != null) {
				String[] ids = new String[] { "" };
				int[] types = new int[] { 6 };

				String number2String = String.valueOf(number2);
				JSONObject map = new JSONObject();
				JSONArray decorated = new JSONArray();
				
				// Repeats the steps above with tag_title_11 and the moment count, writing the
				// result to countText.
				String text = resolver.formatString(R.string.tag_title_11, new String[] { number2String }, new TagTitleSpanCallbackFirst(this, types, ids, decorated));
				
				try {
					map.put("content", text);
					map.put("decorator", decorated);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				AppUtils.setDecoratedText(holder.countText, map.toString(), context);
				
			} else {
				holder.countText.setText("");
			}

			// Only the first hot entry's getTrid() is used as the image id, with default_big as
			// the fallback.
			List moments = result.getHot();
			// With no hot entries the image falls back to the default drawable.
			if (moments != null && moments.size() > 0) {
				MessageRef tmp = (MessageRef) moments.get(0);
				String imageId = tmp.getTrid();
				holder.tagImage.setImage(imageId, R.drawable.default_big);
			} else {
				holder.tagImage.imageUrl = null;
				holder.tagImage.setImageResource(R.drawable.default_big);
			}
			
			String text = result.getTag();
			holder.titleText.setText(text);
			holder.itemLayout.setOnClickListener(new TagResultClickListener(this, result));
		}
		return convertView;
	}

}
