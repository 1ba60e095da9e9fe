package com.cydetro.chat.activity;

import chat.application.TalentApplication;

import com.bradavia.download.Event;
import com.bradavia.download.EventBus;
import com.bradavia.download.EventListener;

/**
 * Class which refreshes the browser once the event arrives (event).
 */
final class ImageBrowserRequestCallback extends EventListener {

    /** The base data. */
    final ImageBrowserActivity activity;
    
    /** Event bus. */
    final EventBus request;
    
    /**
     * The constructor.
     */
    ImageBrowserRequestCallback(final ImageBrowserActivity activity, final EventBus bus, final EventBus request) {
        super(bus);
        this.activity = activity;
        this.request = request;
    }

    /** 
     * {@inheritDoc}
     */
    @Override
    public final void onEvent(final Event event) {
        // Unregisters from the request bus first, so this listener handles a single event only.
        // The adapter refresh is posted as a task rather than run here.
        request.removeListener(this);
        TalentApplication.post(new ImageBrowserRefreshRunnable(this));
    }
    
}
