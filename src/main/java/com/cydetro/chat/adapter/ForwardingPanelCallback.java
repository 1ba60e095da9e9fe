/*
 * Relays emoji panel events to the downloadListener of an EmojiStickerPagerAdapter, passing the
 * arguments through unchanged. A more-click becomes refresh, an emoji selection becomes
 * onItemSelected, and a sticker selection becomes sendEmoji.
 */
package com.cydetro.chat.adapter;

// 该类作用是为了实现两层回调转发
final class ForwardingPanelCallback implements EmojiSelectListener
{
    ForwardingPanelCallback(EmojiStickerPagerAdapter panel)
    {
        this.panel = panel;
    }
    final EmojiStickerPagerAdapter panel;
    public final void onMoreClicked()
    {
        panel.downloadListener.refresh();
    }

    // 选中表情事件
    public final void onEmojiSelected(int suitIndex, int emojiIndex)
    {
        panel.downloadListener.onItemSelected(suitIndex, emojiIndex);
    }

    // 选中贴图事件
    public final void onStickerSelected(String stickerId, int suitIndex, int stickerIndex)
    {
        panel.downloadListener.sendEmoji(stickerId, suitIndex, stickerIndex);
    }
}
