/*
 * Shows a list of tag strings, each wrapped in a '#' on both sides, and recycles rows through
 * TagViewHolder.
 */
package com.cydetro.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cydetro.chat.R;

import java.util.ArrayList;
import java.util.List;

public final class LastTagsAdapter extends BaseAdapter {
    List tags = new ArrayList();
    private TagViewHolder holder;
    protected LayoutInflater inflater;
    public Context context;

    public final List getTags() {
        return tags;
    }

    /**
     * Replaces the list without notifying the list view, so callers must call notifyDataSetChanged
     * themselves.
     */
    public final void setTags(List tgs) {
        tags = tgs;
    }

    public LastTagsAdapter(Context cont, List tgs) {
        context = cont;
        tags = tgs;
        inflater = LayoutInflater.from(context);
    }

    public final int getCount() {
        // tags must not be null, because size is called on it directly.
        return tags.size();
    }

    public final Object getItem(int position) {
        return tags.get(position);
    }

    public final long getItemId(int position) {
        return 0L;
    }

    public final View getView(int position, View cView, ViewGroup parent) {
        View v;
        if (cView == null) {
            holder = new TagViewHolder(this);
            v = inflater.inflate(R.layout.last_tags_item_layout, null);
            holder.tagText = ((TextView) v.findViewById(R.id.tag_text));
            v.setTag(holder);
        } else {
            v = cView;
            holder = (TagViewHolder) v.getTag();
        }
        // For example, the tag travel displays as #travel#; a null entry displays as #null#,
        // because string concatenation renders null that way.
        String tag = (String) tags.get(position);
        String tagStr = "#" + tag + "#";
        holder.tagText.setText(tagStr);
        return v;
    }
}
