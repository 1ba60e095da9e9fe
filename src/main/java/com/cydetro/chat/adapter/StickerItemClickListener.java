/*
 * Click handler for one sticker-panel tab. Unless the tab is the trailing one at items.size(), it
 * gets the selected look at once: grey background and top border hidden. The position is then
 * reported to the adapter's listener, which must be set because it is called without a null check.
 */
package com.cydetro.chat.adapter;

import android.graphics.Color;
import android.view.View;

final class StickerItemClickListener implements View.OnClickListener
{
    StickerItemClickListener(StickerPanelAdapter adapter, int pos, StickerViewHolder holder)
    {
        this.adapter = adapter;
        this.position = pos;
        this.holder = holder;
    }
    final StickerPanelAdapter adapter;
    final int position;
    final StickerViewHolder holder;
    public final void onClick(View v)
    {
        if(this.position != adapter.items.size()){
            this.holder.rootLayout.setBackgroundColor(Color.parseColor("#f7f7f7"));
            this.holder.topBorder.setVisibility(View.GONE);
        }
        this.adapter.listener.onSelect(this.position);
    }
}
