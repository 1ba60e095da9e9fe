/*
 * List adapter for tag groups. When tag items exist, row 0 shows them in a horizontal strip under
 * a fixed title, and each later row shows one TagSummary with its hot icons and new count. Each
 * bind gives the row's strip a fresh horizontal LinearLayoutManager plus scroll, dual-action and
 * touch listeners that forward to the shared GroupActionListener. The adapter also holds
 * touchStartX, which every GroupTouchListener it creates reads and writes. Data is appended with
 * addItems and addHeaders and dropped with clearAll. setListener must come before rows receive
 * clicks or scrolls.
 */
package com.cydetro.chat.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import chat.format.TemplateResources;

import com.cydetro.chat.R;
import com.cydetro.chat.model.TagSummary;
import com.cydetro.chat.view.NoGestureRecyclerView;

import java.util.ArrayList;
import java.util.List;

public final class TagGroupAdapter extends BaseAdapter {

    /** 上下文 */
    private  Context context;
    /** LayoutInflater */
    private  LayoutInflater inflater;

    /** 标签列表 */
    private List items = new ArrayList();
    /** 组头列表 */
    private List headers = new ArrayList();

    /** 控件回调 */
    GroupActionListener listener;

    public TagGroupAdapter(final Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Empties both lists without notifying the list view.
     */
    public final void clearAll() {
        this.items.clear();
        this.headers.clear();
    }

    public final void setListener(final GroupActionListener listener) { this.listener = listener; }

    /**
     * Appends to the current items. A null argument makes addAll throw.
     */
    public final void addItems(final List items) {
        if(null != this.items) {
            this.items.addAll(items);
        }
    }

    public final void addHeaders(final List headers) {
        if(null != this.headers) {
            this.headers.addAll(headers);
        }
    }

    /**
     * For example, 3 headers with 2 items give 4 rows (the item strip plus 3 headers), and 3
     * headers with no items give 3 rows.
     */
    @Override
    public int getCount() {

        if(null != this.headers) {
            // 有标签时第一行用于显示标签列表
            if(this.items.size() > 0) {
                return this.headers.size() + 1;
            } else {
                return this.headers.size();
            }
        }

        return 0;
    }

    /**
     * X of the latest ACTION_DOWN on any row's strip. It is shared by every GroupTouchListener
     * this adapter creates.
     */
    float touchStartX;

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        TagGroupHolder holder = null;

        if (null == convertView) {
            convertView = this.inflater.inflate(R.layout.item_tags, parent, false);
            holder = new TagGroupHolder(this);
            holder.moduleName = (TextView) convertView.findViewById(R.id.item_tags_header_mudule_name_tv);
            holder.detailNumber = (TextView) convertView.findViewById(R.id.item_tags_header_detail_number_tv);
            holder.iconList = (NoGestureRecyclerView) convertView.findViewById(R.id.item_tags_icons_hlv);
            holder.headerLayout = (RelativeLayout) convertView.findViewById(R.id.item_tags_header_rl);
            convertView.setTag(holder);
        } else {
            holder = (TagGroupHolder) convertView.getTag();
        }

        String title = "";

        // A new layout manager on every bind, because a recycled strip is re-attached to new data
        // each time.
        LinearLayoutManager manager = new LinearLayoutManager(this.context);

        // 水平方向
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.iconList.setLayoutManager(manager);
        // Clearing first keeps a recycled strip from piling up one GroupRecyclerScrollListener per
        // bind.
        holder.iconList.clearOnScrollListeners();
        holder.iconList.setDualActionCallback(new GroupScrollListener(this));

        holder.iconList.addOnScrollListener(new GroupRecyclerScrollListener(this));

        holder.iconList.setOnTouchListener(new GroupTouchListener(this));

        // Row 0 shows the item strip only when items exist. Otherwise row 0 is the first header.
        if(position == 0 && this.items.size() > 0) {

            // 标题
            title = this.context.getResources().getString(R.string.profile_btn_5);
            holder.moduleName.setText(title);

            TagIconAdapter adapter = new TagIconAdapter(this.context, this.items);
            // The position passed here is always 0, so icon events from this row carry offset 0.
            adapter.setListener(new GroupTagActionListener(this, position));

            holder.iconList.setAdapter(adapter);

            // 信息
            holder.detailNumber.setText(null);
            holder.detailNumber.setVisibility(View.VISIBLE);

            holder.headerLayout.setOnClickListener(new GroupMoreClickListener(this));
        } else {

            TagSummary summary = null;

            // With items present, header rows are shifted by one. For example, row 1 shows
            // headers.get(0).
            if (this.items.size() > 0) {
                summary = (TagSummary) this.headers.get(position - 1);
            } else {
                summary = (TagSummary) this.headers.get(position);
            }

            final String tag = summary.getTag();

            // 标题
            holder.moduleName.setText("#" + tag + "#");

            // 图标
            List icons = summary.getHot();
            TagIconAdapter adapter = new TagIconAdapter(this.context, icons);
            // The listener keeps this row's position and tag, so icon events report which group
            // they came from.
            adapter.setListener(new TagItemActionListener(this, position, tag));
            holder.iconList.setAdapter(adapter);

            // 信息
            Long totalCount = summary.getNewCount();

            // A null count leaves detailNumber's visibility and text as the recycled row had them.
            if(null != totalCount) {

                // A count of 0 hides the line, 1 uses the single-item string, and larger counts
                // fill the template. For example, 5 inserts "5".
                if(totalCount == 0L) {
                    holder.detailNumber.setVisibility(View.GONE);
                } else if(totalCount == 1) {
                    holder.detailNumber.setVisibility(View.VISIBLE);
                    holder.detailNumber.setText(this.context.getResources().getString(R.string.tag_title_4));
                } else {
                    holder.detailNumber.setVisibility(View.VISIBLE);

                    String[] paras = new String[1];
                    paras[0] = Long.toString(totalCount);
                    String detailString = TemplateResources.getInstance().formatString(R.string.tag_title_3, paras, null);
                    holder.detailNumber.setText(detailString);
                }
            }

            holder.headerLayout.setOnClickListener(new TagHeaderClickListener(this, tag));
        }

        return convertView;
    }
}
