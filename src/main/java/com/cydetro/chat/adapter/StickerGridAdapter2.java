/*
 * Grid adapter that shows cached sticker images four to a row, sized to fit the screen width.
 * getView reuses a StickerGridHolder2 kept in the cell's tag. It then scales the sticker cell's
 * design size by the ratio of the available column width to the design width. Finally it loads the
 * cached file with Picasso, tagging the request with the context.
 */
package com.cydetro.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.squareup.picasso.Picasso;
import com.cydetro.chat.R;
import com.cydetro.chat.util.AppUtils;

import java.io.File;
import java.util.List;

/**
 * 表情网格适配器
 */
public final class StickerGridAdapter2 extends BaseAdapter {

    @Override
    public final Object getItem(final int position) {
        return this.items.get(position);
    }

    @Override
    public final long getItemId(final int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    /** 上下文 */
    public Context context;
    /**
     * Cache keys as Strings; getView casts each entry and resolves it through
     * AppUtils.getCachePath.
     */
    public List items;

    public StickerGridAdapter2(final Context context, final List items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public final int getCount() {
        // A null list is treated as empty rather than failing.
        return null == this.items ? 0 : this.items.size();
    }

    @Override
    public final View getView(final int position, View convertView, final ViewGroup parent) {
        StickerGridHolder2 holder = null;

        // Views are looked up only when a cell is inflated. Recycled cells get their holder back
        // from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.griditem_sticker, null);
            holder = new StickerGridHolder2(this);
            holder.image = (ImageView) convertView.findViewById(R.id.griditem_sticker_image);
            holder.imageLayout = (RelativeLayout) convertView.findViewById(R.id.griditem_sticker_image_layout);
            holder.rootLayout = (LinearLayout) convertView.findViewById(R.id.griditem_sticker_rootlayout);
            convertView.setTag(holder);
        } else {
            holder = (StickerGridHolder2) convertView.getTag();
        }

        final int stickerColumns = 4;

        // The border dimension is doubled to cover both the left and right sides.
        int borderWidth =  (int) this.context.getResources()
                .getDimension(R.dimen.chat_sticker_border_left_right) * 2;

        // Width available to each of the four columns. For example, a 1080 px screen with a 20 px
        // border gives (1080 - 40) / 4 = 260 px.
        int bitmapScreenWidth = (AppUtils.getScreenWidth(this.context) - borderWidth) / stickerColumns;

        int stickerWidthWithBorder = (int) this.context.getResources().getDimension(R.dimen.chat_sticker_width_with_border);
        int stickerHeightWithBorder = (int) this.context.getResources().getDimension(R.dimen.chat_sticker_height_with_border);

        // The same factor scales both sides, so the aspect ratio is kept. For example, a 130 px
        // design width gives 260 / 130 = 2.0, and a 150 px design height becomes 300 px.
        float sizeFactor = (float) bitmapScreenWidth / stickerWidthWithBorder;

        // This cast relies on imageLayout's parent in griditem_sticker being a LinearLayout.
        LinearLayout.LayoutParams imageParams = (LinearLayout.LayoutParams) holder.imageLayout.getLayoutParams();
        imageParams.height = (int) ((float) stickerHeightWithBorder * sizeFactor);
        imageParams.width = (int) ((float) stickerWidthWithBorder * sizeFactor);

        holder.imageLayout.setLayoutParams(imageParams);


        String urlResource = (String) this.items.get(position);
        File f = new File(AppUtils.getCachePath(urlResource));
        // Tagging with the context lets Picasso requests be paused or cancelled as a group for
        // that context.
        Picasso.with(this.context)
                .load(f)
                .tag(this.context)
                .into(holder.image);

        return convertView;
    }
}
