/*
 * Sends the language captured for one row to the adapter's listener on click, and does nothing
 * while no listener is set.
 */
package com.cydetro.chat.adapter;

import android.view.View;

final class LanguageClickListener implements View.OnClickListener {
    final LanguageAdapter adapter;
    final String language;

    LanguageClickListener(LanguageAdapter adp, String lang) {
        adapter = adp;
        language = lang;
    }

    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onLanguageSelected(language);
        }
    }
}
