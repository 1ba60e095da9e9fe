/*
 * Records a tapped language code and enables the top bar's save button only when that code differs
 * from selectedLanguage. It then marks the code as selected in the language adapter and redraws
 * the adapter.
 */
package com.cydetro.chat.activity;

import com.cydetro.chat.R;
import com.cydetro.chat.adapter.LanguageSelectListener;

/**
 * Class which handles the language selection action (listener).
 */
final class LanguageSettingSelectionListener implements LanguageSelectListener {

    /** The base data. */
    final LanguageSettingActivity activity;
    
    /**
     * The constructor.
     */
    LanguageSettingSelectionListener(final LanguageSettingActivity activity) {
        super();
        this.activity = activity;
    }

    /** 
     * {@inheritDoc}
     */
    @Override
    public final void onLanguageSelected(final String code) {
        // initialLanguage is overwritten on each tap, so it holds the latest tapped code.
        activity.initialLanguage = code;
        // equals is called on the new code, so the code must not be null; tapping the language
        // already in selectedLanguage disables save again.
        if (!activity.initialLanguage.equals(activity.selectedLanguage)) {
            activity.topBar.setRightFirstTextColor(activity.getResources().getColor(R.color.text_press_selector));
            activity.topBar.rightFirstLayout.setEnabled(true);
        }
        else {
            activity.topBar.setRightFirstTextColor(activity.getResources().getColor(R.color.divider_line_hint));
            activity.topBar.rightFirstLayout.setEnabled(false);
        }
        // The adapter's selected field is set before notifyDataSetChanged so the redraw shows the
        // new choice.
        activity.languageAdapter.selected = activity.initialLanguage;
        activity.languageAdapter.notifyDataSetChanged();
    }
    
}
