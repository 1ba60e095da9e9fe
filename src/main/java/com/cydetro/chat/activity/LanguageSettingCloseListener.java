package com.cydetro.chat.activity;

import com.cydetro.chat.view.TopBarCallback;

/**
 * Class which handles the close action (listener).
 */
final class LanguageSettingCloseListener implements TopBarCallback {

    /** The base data. */
    final LanguageSettingActivity activity;
    
    /**
     * The constructor.
     */
    LanguageSettingCloseListener(final LanguageSettingActivity activity) {
        super();
        this.activity = activity;
    }

    /** 
     * {@inheritDoc}
     */
    @Override
    public final void onAction() {
        // Closing finishes the activity without saving. Only the save action calls saveLanguage.
        activity.finish();
    }
    
}
