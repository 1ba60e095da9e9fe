package com.cydetro.chat.activity;

import com.cydetro.chat.view.TopBarCallback;

/**
 * The class handles the close action (listener).
 */
final class JoinGroupApplyCloseListener implements TopBarCallback {

    /** The base data. */
    final JoinGroupApplyActivity activity;
    
    /**
     * The constructor.
     */
    JoinGroupApplyCloseListener(final JoinGroupApplyActivity activity) {
        super();
        this.activity = activity;
    }

    /** 
     * {@inheritDoc}
     */
    @Override
    public final void onAction() {
        // Finishes the activity without setting a result.
        activity.finish();
    }
    
}
