/*
 * RecyclerView adapter for a horizontal strip of MessageRef icons. Each bind sets which spacer
 * views show for the position and loads the icon with Picasso from a cached file named by the
 * item's id. When no cached file exists, the bind shows a placeholder instead and reports the id
 * to the listener as selected or deselected, depending on ChatSessionManager's blocked ids. Clicks
 * report the bound position through TagIconClickListener.
 */
package com.cydetro.chat.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;
import com.cydetro.chat.R;
import com.cydetro.chat.database.ChatSessionManager;
import com.cydetro.chat.model.MessageRef;
import com.cydetro.chat.util.AppUtils;

import java.io.File;
import java.util.HashSet;
import java.util.List;

public final class TagIconAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * 上下文
     */
    private Context context;
    /**
     * LayoutInflater
     */
    private LayoutInflater inflater;

    /**
     * 标签列表
     */
    private List items;
    TagIconActionListener listener;

    public TagIconAdapter(final Context context, final List items) {

        this.context = context;

        this.items = items;

        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {

        View view = this.inflater.inflate(R.layout.item_tags_icon, parent, false);

        return new TagIconViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // Entries must be MessageRef; any other type fails this cast.
        MessageRef item = (MessageRef) this.items.get(position);
        TagIconViewHolder itemHolder = (TagIconViewHolder) holder;
        String trid = item.getTrid();

        // All spacers are hidden first and then reset by position. For example, with 3 items, row
        // 0 shows left and middle, row 1 shows middle, and row 2 shows right. A single item
        // matches the first branch, so it shows left and middle.
        itemHolder.leftMargin.setVisibility(View.GONE);
        itemHolder.rightMargin.setVisibility(View.GONE);
        itemHolder.middleMargin.setVisibility(View.GONE);
        if (position == 0) {
            itemHolder.leftMargin.setVisibility(View.VISIBLE);
            itemHolder.rightMargin.setVisibility(View.GONE);
            itemHolder.middleMargin.setVisibility(View.VISIBLE);
        } else if (position == this.items.size() - 1) {
            itemHolder.leftMargin.setVisibility(View.GONE);
            itemHolder.rightMargin.setVisibility(View.VISIBLE);
            itemHolder.middleMargin.setVisibility(View.GONE);
        } else {
            itemHolder.leftMargin.setVisibility(View.GONE);
            itemHolder.rightMargin.setVisibility(View.GONE);
            itemHolder.middleMargin.setVisibility(View.VISIBLE);
        }


        File f = new File(AppUtils.getCachePath(trid));
        // A cached icon is loaded directly. When it is missing, the placeholder is shown and the
        // listener is told instead: blocked ids report deselected and all others report selected.
        if(f.exists() && f.isFile()) {

            Picasso.with(this.context)
                    .load(f)
                    .tag(this.context)
                    .placeholder(R.drawable.default_small)
                    .error(R.drawable.default_small)
                    .into(itemHolder.icon);
        } else {
            itemHolder.icon.setImageResource(R.drawable.default_small);
            // A null blocked set counts as not blocked, so the id is reported as selected.
            HashSet flags = ChatSessionManager.getInstance()
                    .getBlockedIds();

            if (flags != null && flags.contains(trid)) {

                // Without a listener, the missing-file case only shows the placeholder.
                if(null != this.listener) {
                    this.listener.onItemDeselected(trid, position);
                }
            } else {

                if(null != this.listener) {
                    this.listener.onItemSelected(trid, position);
                }
            }
        }

        // A new click listener per bind keeps the click tied to the current position.
        // TagIconClickListener does not check the listener for null.
        itemHolder.icon.setOnClickListener(new TagIconClickListener(this, position));

        // This touch listener returns false, so the icon's own touch handling, including the click
        // above, still runs.
        itemHolder.icon.setOnTouchListener(new TagIconTouchListener(this));
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * Set this before the adapter is attached, because binds that run without a listener report
     * nothing.
     */
    public final void setListener(final TagIconActionListener listener) {
        this.listener = listener;
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }
}
