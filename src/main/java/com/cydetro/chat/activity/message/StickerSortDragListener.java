/*
 * When a drag ends, reorders the sticker sort list by moving the dragged entry inside the
 * adapter's keyed sort collection, then redraws.
 */
package com.cydetro.chat.activity.message;

import com.cydetro.chat.adapter.StickerSortAdapter;
import com.cydetro.chat.model.StickerInfo;
import com.cydetro.chat.view.draglistview.DropListener;

final class StickerSortDragListener implements DropListener {
    final MyStickerSortActivty activity;

    StickerSortDragListener(MyStickerSortActivty activity) {
        this.activity = activity;
    }

    @Override
    public final void onDrop(int from, int to) {
        // Dropping an entry in its own place changes nothing and skips both redraws.
        if (from == to)
            return;

        // Take the dragged sticker out of its old slot and insert it at the drop position
        StickerInfo sticker = (StickerInfo) activity.stickerAdapter.getItem(from);
        StickerSortAdapter adapter = activity.stickerAdapter;
        // The entry at the old position is removed by its name key, so the sticker can be
        // reinserted without a duplicate key.
        StickerInfo currentSticker = (StickerInfo) adapter.sorts.getValueAt(from);
        if (currentSticker != null) {
            String sortName = currentSticker.getStickerName();
            adapter.sorts.remove(sortName);
            adapter.notifyDataSetChanged();
        }

        String stickerName = sticker.getStickerName();
        // Dragging from 4 to 1, for example, removes the entry at index 4 and inserts the same
        // sticker at index 1 under its name.
        adapter.sorts.insertAt(Integer.valueOf(to), stickerName, sticker);
        adapter.notifyDataSetChanged();
    }
}
