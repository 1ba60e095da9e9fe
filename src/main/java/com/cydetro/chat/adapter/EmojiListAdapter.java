/*
 * Binds emoji names from the list held by BaseListAdapter to image cells. Each name is looked up
 * in BaseApplication.emojiResIds to get the drawable to show. Cells are reused through an
 * EmojiListViewHolder stored as the view's tag.
 */
package com.cydetro.chat.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cydetro.chat.BaseApplication;
import com.cydetro.chat.BaseListAdapter;
import com.cydetro.chat.R;

import java.util.List;

// 一层表情面板布局 Adapter
public final class EmojiListAdapter extends BaseListAdapter
{
    public EmojiListAdapter(Context context, List<String> list)
    {
        super(context, list);
    }
    public final View getView(final int pos, View v, final ViewGroup vg)
    {
    	EmojiListViewHolder holder;
        if(v != null) {
            holder = (EmojiListViewHolder)v.getTag();
        } else {
            v = inflater.inflate(R.layout.listitem_emote, null);
            holder = new EmojiListViewHolder(this);
            holder.image = (ImageView)v.findViewById(R.id.griditem_emoji_image);
            v.setTag(holder);
        }
        String emoji_Str = (String)this.getItem(pos);
        // Every name needs an entry in emojiResIds. A missing one yields null, and unboxing null
        // into the int throws NullPointerException.
        int imageResId = (Integer) BaseApplication.emojiResIds.get(emoji_Str);
        holder.image.setImageResource(imageResId);
        return v;
    }
}
