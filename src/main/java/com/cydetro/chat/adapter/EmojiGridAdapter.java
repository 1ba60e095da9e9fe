/*
 * Supplies the cells of an emoji grid: one cell per drawable resource id in items, plus one
 * trailing cell that shows the delete icon. getView reuses inflated cells through an
 * EmojiGridViewHolder kept as the view's tag. It resizes every cell so that seven fit across the
 * screen width left over after the side borders, then shows either the emoji image or the delete
 * background.
 */
package com.cydetro.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cydetro.chat.R;
import com.cydetro.chat.util.AppUtils;

import java.util.List;

// 表情List布局 Adapter
public final class EmojiGridAdapter extends BaseAdapter
{
    public EmojiGridAdapter(Context context, List<Integer> items)
    {
        this.context = context;
        this.items = items;
    }
    public Context context;
    public List<Integer> items;
    
    public final int getCount()
    {
        // The extra count is the delete cell at position items.size(). A null list gives an empty
        // grid with no delete cell at all.
        return items == null ? 0 : this.items.size()+1;
    }

    public final Object getItem(int pos)
    {
        return this.items.get(pos);
    }

    public final long getItemId(int itemId)
    {
        return 0;
    }

    public final View getView(int position, View v, ViewGroup viewgroup)
    {
        EmojiGridViewHolder holder;
        // A holder is built only when no recycled view is offered. Storing it as the tag lets a
        // recycled view skip the findViewById lookups.
        if( v== null ) {
            v = LayoutInflater.from(this.context).inflate(R.layout.listitem_emote, null);
            holder = new EmojiGridViewHolder(this);
            holder.image = (ImageView)v.findViewById(R.id.griditem_emoji_image);
            holder.layout = (RelativeLayout)v.findViewById(R.id.griditem_emoji_image_layout);
            v.setTag(holder);
        }
        else
        {
            holder = (EmojiGridViewHolder)v.getTag();
        }
        
        // 根据屏幕大小和emoji.png大小比例进行计算
        float scalePercent = 1.0f;
        int screenWidth = AppUtils.getScreenWidth(context);
        int blank  = (int)context.getResources().getDimension(R.dimen.chat_emoji_border_left_right) * 2;
        // The dimension is one side's border, doubled to cover both sides. For example, a 1080 px
        // screen with 24 px borders leaves (1080 - 48) / 7 = 147 px per cell.
        int emojiwidth = (screenWidth - blank) / 7;
        int width = (int)context.getResources().getDimension(R.dimen.chat_emoji_width_with_border);
        int height = (int)context.getResources().getDimension(R.dimen.chat_emoji_width_with_border);
        // The scale maps the bordered design size onto the computed cell width. With a 147 px cell
        // and a 98 px design width, the factor is 1.5, so both sides become 147 px.
        scalePercent = (float)emojiwidth / width;
        
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)holder.layout.getLayoutParams();
        params.height=(int)(height * scalePercent); 
        params.width=(int)(width * scalePercent);
        holder.layout.setLayoutParams(params);
        
        // Each branch clears what the other one sets, because a recycled cell may still carry the
        // delete background or an emoji image from its previous position.
        if(position == items.size())
        {
            holder.image.setImageDrawable(null);
            holder.image.setBackgroundResource(R.drawable.icon_chat_emoji_del);
        }
        else{
            Integer resId = this.items.get(position);
            holder.image.setBackgroundResource(0);
            holder.image.setImageResource(resId);
        }

        return v;
    }
}
