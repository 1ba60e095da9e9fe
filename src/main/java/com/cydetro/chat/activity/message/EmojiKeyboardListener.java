/*
 * Connects the emoji and sticker panel to a message activity: it edits the activity's input field
 * for backspace and emoji insertion, forwards sticker taps, and starts sticker pack downloads,
 * cancellations and single store sticker downloads as asynchronous commands. The activity given at
 * construction is the shared state; onStickerDownload reaches it only later, through the callback
 * that redraws the sticker adapter.
 */
package com.cydetro.chat.activity.message;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;

import com.cydetro.chat.BaseApplication;
import com.cydetro.chat.adapter.PanelCallback;
import com.cydetro.chat.database.ChatSessionManager;
import com.cydetro.chat.model.StickerInfo;
import com.cydetro.chat.util.FlurryEvents;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;

/**
 * 表情键盘事件监听器.
 * <p/>
 */
final class EmojiKeyboardListener implements PanelCallback {
    /**
     * 消息页面对象的引用.
     */
    final BaseMessageActivity activity;

    /**
     * 构造函数.
     *
     * @param activity 消息页面.
     */
    EmojiKeyboardListener(BaseMessageActivity activity) {
        this.activity = activity;
    }

    /**
     * 删除输入框中光标前的一个字符或表情.
     */
    @Override
    public final void refresh() {
        if (this.activity.inputEditText != null) {
            // The guard needs the cursor at 1 or more, since at 0 nothing comes before it, and
            // within the text so the substrings stay in range.
            int index = this.activity.inputEditText.getSelectionStart();
            String param = this.activity.inputEditText.getText().toString();
            if (!TextUtils.isEmpty(param) && index > 0 && index <= param.length()) {
                String value = param.substring(0, index);
                String value2 = param.substring(index, param.length());
                String value3 = param.substring(index - 1, index);
                // A bracketed token is removed whole. For "hi[smile]" with the cursor at 9, the
                // char before the cursor is "]", the last "[" is at 2 and no "]" comes before the
                // final char (-1), so "[smile]" goes and "hi" is left. In "a[b]c]" the "[" at 1
                // comes before the "]" at 3, so only one char goes.
                int last_index = value.lastIndexOf("[");
                int last_index2 = value.substring(0, value.length() - 1).lastIndexOf("]");
                if ("]".equals(value3) && last_index > last_index2 && last_index != -1) {
                    // setText resets the cursor, so it is put back where the token started.
                    this.activity.inputEditText.setText(value.substring(0, last_index) + value2);
                    Editable ea = this.activity.inputEditText.getText();
                    if (ea instanceof Spannable) {
                        Spannable spanText = (Spannable) ea;
                        Selection.setSelection(spanText, last_index);
                    }
                } else {
                    // Any other char is deleted alone and the cursor steps back one.
                    this.activity.inputEditText.setText(value.substring(0, index - 1) + value2);
                    Editable ea = this.activity.inputEditText.getText();
                    if (ea instanceof Spannable) {
                        Spannable spanText = (Spannable) ea;
                        Selection.setSelection(spanText, index - 1);
                    }
                }
            }
        }
    }

    /**
     * 选择表情事件.
     * <p/>
     * 本方法为选中相应表情后触发，在光标处插入表情文本.
     *
     * @param emojiIndex  表情序号.
     * @param chooseIndex 表情组索引号.
     */
    @Override
    public final void onItemSelected(int emojiIndex, int chooseIndex) {
        // Names form one flat list with 20 per group, so emoji 3 of group 2 is entry 43.
        String param = (String) BaseApplication.emojiNames.get(emojiIndex + chooseIndex * 20);
        if (this.activity.inputEditText != null && !TextUtils.isEmpty(param)) {
            int index = this.activity.inputEditText.getSelectionStart();
            // The name is inserted at the cursor and the cursor then moves past it, e.g. index 5
            // plus a 7-char name gives 12.
            Editable ea = this.activity.inputEditText.getText().insert(index, param);
            this.activity.inputEditText.setText(ea);
            Editable ea2 = this.activity.inputEditText.getText();
            if (ea2 instanceof Spannable) {
                Spannable spanText = (Spannable) ea2;
                Selection.setSelection(spanText, index + param.length());
            }
        }
    }

    /**
     * 表情操作事件.
     * <p/>
     * 例如下载，取消下载等操作.
     *
     * @param param     表情信息对象.
     * @param operation 消息操作类型.
     */
    @Override
    public final void onMessageAction(StickerInfo param, int operation) {
        // Operation 0 downloads a sticker pack, 1 cancels its download, and any other value is
        // ignored.
        switch (operation) {
            // 下载表情组事件.
            // 从网络服务器下载相应的表情资源文件.
            case 0:
                // The current page is saved and marked selected even when no sticker is given.
                this.activity.initialStickerPage = this.activity.stickerViewPager.getCurrentItem();
                this.activity.stickerInsideAdapter.selectedIndex = this.activity.initialStickerPage;
                if (null != param) {
                    FlurryEvents.logDownloadSticker(this.activity instanceof ChatActivity ? "param_public_from_SigleChat" : "param_public_from_GroupChat", param.getStickerName());
                    Command command = new Command("IStickerModule", "downloadStickerZip", param);
                    command.addCallback(new MessageSendCallback(this.activity, param));
                    CommandCenter.getInstance().executeAsync(command);
                }
                break;

            // 取消下载表情组事件.
            case 1:
                if (null != param) {
                    String stickerName = param.getStickerName();
                    Command command = new Command("IStickerModule", "cancelDownloadStickerZip", stickerName);
                    command.addCallback(new ChatCommandCallback(this.activity));
                    CommandCenter.getInstance().executeAsync(command);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Panel items are flattened in rows of 8, so emoji 5 of item 2 reaches the activity as 21.
     */
    @Override
    public final void sendEmoji(String emojiHeader, int emojiSeq, int itemIndex) {
        this.activity.onPanelEvent(emojiHeader, itemIndex * 8 + emojiSeq);
    }

    @Override
    public final void onStickerDownload(String stickerDirectory, String filename) {
        // Directory and file name are joined with no separator, which is the same key
        // StickerMessageView checks; a blocked key starts no download.
        String keyName = stickerDirectory + filename;

        if (ChatSessionManager.getInstance().getBlockedIds().contains(keyName)) {
            return;
        }

        Command command_down = new Command("IStickerModule", "downloadStickerFileAboutStore", stickerDirectory, filename);
        command_down.addCallback(new StickerStoreDownloadListener2(this));

        CommandCenter.getInstance().executeAsync(command_down);
    }
}
