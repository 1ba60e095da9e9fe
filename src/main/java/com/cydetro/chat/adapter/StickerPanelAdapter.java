/*
 * Shows the sticker-pack tab strip. Position 0 is a fixed emoji tab, and the extra last position
 * is a fixed icon tab. Positions between them are packs whose panel.png is read from the cache
 * path suits/<id>/stickers/panel.png. The tab at selectedIndex gets the grey, borderless selected
 * look. A missing panel file triggers listener.onDownload, and Picasso shows the default avatar
 * until the file exists and the tab is bound again.
 */
package com.cydetro.chat.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cydetro.chat.R;
import com.cydetro.chat.util.AppUtils;

import java.io.File;
import java.util.List;

// 贴图包列表面板Adapter
public final class StickerPanelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
	public StickerPanelAdapter(Context context, List<String> items, Integer defaultIndex)
	{
		this.context = context;
		this.items = items;
		this.selectedIndex = defaultIndex;
	}
	public Context context;
	// 贴图包IdList
	public List<String> items;
	// 选中的贴图包标签index
	public Integer selectedIndex;
	// 点击事件
	public StickerPanelListener listener;

	public final int getItemCount()
	{
		// One extra tab follows the packs; items must not be null.
		return items.size() + 1;
	}

	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.emoji_sticker_pannel_item_layout, parent, false);
		return new StickerViewHolder(this, v);
	}

	public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int pos)
	{
		StickerViewHolder holder = (StickerViewHolder)viewHolder;
        // Clears both the image and the background, since a recycled holder may carry either from
        // its previous tab.
        holder.image.setImageBitmap(null);
        holder.image.setBackground(null);

        // The left border is shown by default; only the first tab hides it.
        holder.leftBorder.setVisibility(View.VISIBLE);
        if( pos == 0 )
        {
            holder.image.setBackgroundResource(R.drawable.em1);
            holder.leftBorder.setVisibility(View.GONE);
        }
        else if(pos == items.size()){
            holder.image.setBackgroundResource(R.drawable.icon_chat_sticker_my);
        }
        else
        {
        	// For example, id "abc" becomes AppUtils.getCachePath("suits/abc/stickers/panel.png").
        	String cacheFilePath = AppUtils.getCachePath(suitDirPath + "/" + items.get(pos) + "/stickers/panel.png");
            
            File f = new File(cacheFilePath);
            // listener is called without a null check, so it must be set before pack tabs are
            // bound.
            if(!(f.exists() && f.isFile())){
            	// 通知主类进行下载
            	this.listener.onDownload(items.get(pos), "panel.png");
            }
            
            com.squareup.picasso.Picasso
                .with(context)
                .load(f)
                .tag(context)
                .error(R.drawable.default_avatar)
                .placeholder(R.drawable.default_avatar)
                .into(holder.image);
        }

        // selectedIndex is unboxed for this comparison, so it must not be null. The else branch
        // restores the plain look on recycled tabs.
        if(pos == selectedIndex){
            holder.rootLayout.setBackgroundColor(Color.parseColor("#f7f7f7"));
            holder.topBorder.setVisibility(View.GONE);
        }else{
            holder.rootLayout.setBackgroundColor(Color.WHITE);
            holder.topBorder.setVisibility(View.VISIBLE);
        }

        // A new listener on every bind captures this bind's position and holder.
        holder.rootLayout.setOnClickListener(new StickerItemClickListener(this, pos, holder));
	}
	

	final static String suitDirPath = "suits";
}
