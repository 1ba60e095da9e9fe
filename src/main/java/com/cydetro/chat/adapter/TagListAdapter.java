/*
 * Shows a list of tag strings as rows prefixed with #, reusing rows through TagViewHolder2 and
 * reporting row taps to the listener by position.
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

import java.util.List;

public final class TagListAdapter extends BaseAdapter {
    TagSelectionListener listener;
    /**
     * Holder of the row being bound, replaced on every getView call, so it only means something
     * during that call.
     */
    private TagViewHolder2 currentHolder;
    private List tags;
    private Context context;
    private LayoutInflater inflater;

    public TagListAdapter(Context mcontext, List categoryList) {
        this.context = mcontext;
        this.tags = categoryList;
        this.inflater = LayoutInflater.from(mcontext);
    }

    public final void setListener(TagSelectionListener tagSelectionListener) {
        this.listener = tagSelectionListener;
    }

    public final int getCount() {
        return this.tags.size();
    }

    public final Object getItem(int i) {
        return null;
    }

    public final long getItemId(int i) {
        return 0;
    }

    public final View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            // A new row inflates its layout and stores the holder on its tag; a recycled row
            // reuses that holder.
            this.currentHolder = new TagViewHolder2(this);
            view = this.inflater.inflate(R.layout.newmoment_tags_item_layout, null);
            this.currentHolder.itemLayout = (RelativeLayout) view.findViewById(R.id.item_click_layout);
            this.currentHolder.tagText = (TextView) view.findViewById(R.id.tag_text);
            this.currentHolder.lineView = view.findViewById(R.id.line_view);
            view.setTag(this.currentHolder);
        } else {
            this.currentHolder = (TagViewHolder2) view.getTag();
        }
        // Tag food becomes #food; each element must be a String or the cast fails.
        String str = "#" + (String) this.tags.get(i);
        this.currentHolder.tagText.setText(str);
        // A new listener on every bind keeps a recycled row from reporting its old position.
        this.currentHolder.itemLayout.setOnClickListener(new TagClickListener2(this, i));
        // The last row hides its divider. Other rows show it again, because a recycled
        // row may arrive with it hidden.
        if (i == this.tags.size() - 1) {
            this.currentHolder.lineView.setVisibility(View.GONE);
        } else {
            this.currentHolder.lineView.setVisibility(View.VISIBLE);
        }
        return view;
    }
}
