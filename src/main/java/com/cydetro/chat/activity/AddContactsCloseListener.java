package com.cydetro.chat.activity;

import com.cydetro.chat.view.TopBarCallback;

/**
 * Class which handles the close button action (listener).
 */
final class AddContactsCloseListener implements TopBarCallback {

    /** The base data. */
    final AddContactsActivity activity;
    
    /**
     * The constructor.
     */
    AddContactsCloseListener(final AddContactsActivity activity) {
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
