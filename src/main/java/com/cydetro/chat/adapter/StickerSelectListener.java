/*
 * Binds one StickerInfo to page-selection events. Each selected page number is passed with that
 * item to the panel's downloadListener through onMessageAction.
 */
package com.cydetro.chat.adapter;

import com.cydetro.chat.model.StickerInfo;
import com.cydetro.chat.view.PageSelectionListener;

final class StickerSelectListener implements PageSelectionListener
{
    StickerSelectListener(EmojiStickerPagerAdapter panel, StickerInfo item)
    {
        this.panel = panel;
        this.item = item;
    }
    final EmojiStickerPagerAdapter panel;
    final StickerInfo item;
    public final void onPageSelected(int page)
    {
        panel.downloadListener.onMessageAction(item, page);
    }
}
