/*
 * Handles taps in the sticker panel. onSelect treats a position one past the last tab title as the
 * entry to MyStickerActivity, and any other position as a tab to show. onDownload runs an
 * asynchronous download of one sticker through the command center unless the session manager lists
 * its id as blocked, and StickerDownloadListener redraws the panel on success.
 */
package com.cydetro.chat.activity.message;

import android.content.Intent;

import java.util.List;
import java.util.Set;

import com.cydetro.chat.ActivityTracker;
import com.cydetro.chat.activity.MyStickerActivity;
import com.cydetro.chat.adapter.StickerPanelListener;
import com.cydetro.chat.database.ChatSessionManager;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;

final class StickerPickerListener implements StickerPanelListener {

    final BaseMessageActivity activity;

    StickerPickerListener(BaseMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSelect(int position) {
        // With 3 titles, positions 0 to 2 are tabs and 3 opens MyStickerActivity.
        if (position == activity.stickerTabTitles.size()) {
            Intent intent = new Intent(activity, MyStickerActivity.class);
            ActivityTracker.getInstance().startTrackedActivity(activity, intent);
        } else {
            // The selected index is stored before the pager moves, and the adapter is told to
            // redraw last, after both have changed.
            activity.isInputShown = true;
            activity.stickerInsideAdapter.selectedIndex = position;
            activity.stickerViewPager.setCurrentItem(position);
            activity.stickerInsideAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onDownload(String stickerSuite, String stickerName) {
        // The blocked id is suite and name joined with no separator, e.g. "cats" and "01" give
        // "cats01".
        String id = stickerSuite + stickerName;
        Set<String> blocked = ChatSessionManager.getInstance2().getBlockedIds();
        if (!blocked.contains(id)) {
            // The command names the module, the method and then the two arguments, suite first.
            Command command = new Command(
                    "IStickerModule",
                    "downloadSingleSticker",
                    stickerSuite, stickerName);
            command.addCallback(new StickerDownloadListener(this));
            CommandCenter.getInstance().executeAsync(command);
        }
    }

}
