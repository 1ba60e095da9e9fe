package com.cydetro.chat.activity;

/**
 * Class which finishes the activity (runnable).
 */
final class LanguageSettingFinishRunnable implements Runnable {

    /** Parent object. */
    final LanguageSettingSaveListener parent;
    
    /**
     * The constructor.
     */
    LanguageSettingFinishRunnable(final LanguageSettingSaveListener parent) {
        super();
        this.parent = parent;
    }

    /** 
     * {@inheritDoc}
     */
    @Override
    public final void run() {
        // Runs 2000 ms after the save and finishes the settings activity that was left open there.
        parent.activity.finish();
    }
    
}
