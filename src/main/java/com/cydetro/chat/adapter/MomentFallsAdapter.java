/*
 * Drives a RecyclerView of moments with a caller-supplied header at position 0. Item positions are
 * shifted down by one into the ParamMap given to setData, whose entries are StickerList objects;
 * each cell shows the Moment in that entry's header. Each image is imageSize wide, with its height
 * following the icon's aspect ratio, and is loaded from the resource or thumbnail id chosen by the
 * moment type. Each cell also shows its like count. setHeader should be called before layout,
 * because the header view type is served by that single holder. Clicks reach clickListener through
 * MomentClickListener.
 */
package com.cydetro.chat.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.cydetro.chat.R;
import com.cydetro.chat.model.ImageInfo;
import com.cydetro.chat.model.Moment;
import com.cydetro.chat.model.StickerList;
import com.bradavia.data.ParamMap;

public final class MomentFallsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    public static int TYPE_ITEM = 10;
    public static int TYPE_HEADER = 11;
    public MomentFallsAdapter (Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        // 获取屏幕尺寸信息
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Width of the default display in pixels, taken once at construction.
        screenWidth = windowManager.getDefaultDisplay().getWidth();
    }
    private LayoutInflater inflater;

    private ParamMap data;

    public Integer screenWidth;
    
    /**
     * Cell image width in pixels used by onBindViewHolder. It stays zero until the caller assigns
     * it.
     */
    public int imageSize;

    private Context context;

    public final int getItemCount()
    {
        if (data != null) {
            // The extra row is the header. Null data gives no rows at all, so not even the header
            // is shown.
            return data.size() + 1;
        }
        return 0;
    }

    public final int getItemViewType(int position)
    {
        if (position == 0) {
            return TYPE_HEADER;
        }
        return TYPE_ITEM;
    }

    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == TYPE_ITEM) {
            View itemView = inflater.inflate(R.layout.item_moment_falls_layout, parent, false);
            viewHolder = new MomentViewHolder(this, itemView);
        } else if(viewType == TYPE_HEADER){
            // Hands out the holder given to setHeader, so there is exactly one header view.
            viewHolder = headerHolder;
        }
        return viewHolder;
    }

    /**
     * Position 0 is cast to FooterViewHolder, so the header must be one. It is made full span
     * only when its params belong to StaggeredGridLayoutManager.
     */
    public final void onViewAttachedToWindow(RecyclerView.ViewHolder holder)
    {
        super.onViewAttachedToWindow(holder);
        int position = holder.getLayoutPosition();
        if (position == 0) {
            FooterViewHolder viewHolder = (FooterViewHolder) holder;
            
            ViewGroup.LayoutParams params = viewHolder.image.getLayoutParams();
			if (params != null && params instanceof StaggeredGridLayoutManager.LayoutParams) {
			    StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) params;
			    p.setFullSpan(true);
			}
        }
    }

    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        if (getItemViewType(position) == TYPE_ITEM) {
            MomentViewHolder viewHolder = (MomentViewHolder) holder;

            // Position 0 is the header, so positions 1 to size map to entries 0 to size - 1. For
            // example, with five entries, positions 1 to 5 read indexes 0 to 4.
            if (data != null && (position - 1) <= (data.size() - 1)) {
                StickerList item = (StickerList) data.getAt(position - 1);
                if (item !=null) {

                    Moment momentItem = item.header;

                    if (momentItem != null) {
                        // A fresh listener on every bind replaces the one left by the moment a
                        // recycled cell showed before.
                        viewHolder.layout.setOnClickListener(new MomentClickListener(this, momentItem));

                        ImageInfo icon = momentItem.getIcon();
                        if (icon != null) {
							Integer width = icon.getWidth();
							Integer height = icon.getHeight();
							RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
							
							if(width != null && height != null)
							{
							    // Keeps the icon's aspect ratio at a fixed width. For example, a
							    // 400x600 icon with imageSize 300 gives 600 / 400 * 300 = 450 px
							    // tall.
							    int t_h = (int)((float)height / (float)width * imageSize);
								params.width = imageSize;
								params.height = t_h;
							}else{
							    params.width = imageSize;
							    params.height = imageSize;
							}
							viewHolder.image.setLayoutParams(params);
						} else {
						    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
							params.width = imageSize;
							params.height = imageSize;
						    viewHolder.image.setLayoutParams(params);
						}
						
						Integer type = momentItem.getType();
						if(type != null){
							// Types 0 and 1, and a null type, load the full resource id. Type 2
							// loads the thumbnail id. Any other value loads nothing.
							if(type == 1)
							{
								if(icon != null){
								    String id = icon.getResourceId();
									viewHolder.image.loadImage(id, R.drawable.default_big);
								}
							} else if (type == 0){
								if(icon != null){
								    String id = icon.getResourceId();
					                viewHolder.image.loadImage(id, R.drawable.default_big);
								}
							} else if(type == 2){
								if(icon != null){
								    String id = icon.getThumbnailResourceId();
								    viewHolder.image.loadImage(id,R.drawable.default_big);
								}
							}
						} else {
							if(icon != null){
							    String avatar = icon.getResourceId();
			                    viewHolder.image.loadImage(avatar,R.drawable.default_big);
							}
						}
						
						// A null like count shows as "0".
						int likeNum = momentItem.getLikeCount() == null ? 0 : momentItem.getLikeCount();
						
						viewHolder.likeCount.setText(String.valueOf(likeNum));

                    }
                }
            }
        }
    }

    private FooterViewHolder headerHolder;
    public final void setHeader(FooterViewHolder holder)
    {
        this.headerHolder = holder;
    }
    
    MomentSelectListener clickListener;
    
    public final void setClickListener(MomentSelectListener listener){
      this.clickListener = listener;
    }

    /**
     * Only stores the reference; the RecyclerView is not notified here.
     */
    public final void setData(ParamMap data)
    {
        this.data = data;
    }
}
