/*
 * Event-bus listener for sticker download events. It reads the sticker key from the event and,
 * based on the event type, posts the matching UI-thread task that updates the detail screen's
 * download button. Every event must have at least three segments.
 */
package com.cydetro.chat.activity.message;

import chat.application.TalentApplication;

import com.bradavia.download.Event;
import com.bradavia.download.EventBus;
import com.bradavia.download.EventListener;

final class StickerDetailCallbackAdapter extends EventListener {
    final StickerDetailActivity activity;

    StickerDetailCallbackAdapter(StickerDetailActivity activity, EventBus bus) {
        super(bus);
        this.activity = activity;
    }

    @Override
    public final void onEvent(final Event event) {
        // The third segment holds the sticker name the event belongs to
        String key = event.getSegments()[2];

        // Type 0 sets the maximum, 1 sets the progress, 2 resets the button and 3 marks it
        // finished; other types are dropped. Each task checks the key against the sticker shown
        // before touching the button.
        switch (StickerDetailActivity.getStickerEventType(event)) {
            case 0:
                TalentApplication.runOnUiThread(new StickerCallbackSendTask(this, event, key));
                break;
            case 1:
                TalentApplication.runOnUiThread(new StickerCallbackIntTask(this, event, key));
                break;
            case 2:
                TalentApplication.runOnUiThread(new StickerCallbackStopTask(this, key));
                break;
            case 3:
                TalentApplication.runOnUiThread(new StickerCallbackStartTask(this, key));
                break;
        }
    }
}
