/*
 * Handles a choice from an item menu on the blacklist screen. Picking position 0 shows the loading
 * indicator and sends an asynchronous unBlock command to IContactModule with the stored person's
 * nickname. Every other position does nothing.
 */
package com.cydetro.chat.activity;

import com.cydetro.chat.entity.NearByPeople;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.view.ItemSelectListener;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;

final class BlacklistItemClickListener implements ItemSelectListener {
    final BlacklistActivity activity;
    final NearByPeople people;
    final int itemIndex;

    BlacklistItemClickListener(BlacklistActivity activity, NearByPeople people, int itemIndex) {
        this.activity = activity;
        this.people = people;
        this.itemIndex = itemIndex;
    }

    @Override
    public final void onItemSelected(int position) {
        switch (position) {
            case 0: {
                AppUtils.showLoading(this.activity, this.activity.rootLayout);
                Command command = new Command("IContactModule",
                        "unBlock", this.people.getNickname());
                // StickerCommandCallback2 is given this listener, which carries the activity, the
                // person and itemIndex.
                command.addCallback(new StickerCommandCallback2(this));
                CommandCenter.getInstance().executeAsync(command);
                break;
            }
            default:
                break;
        }
    }
}
