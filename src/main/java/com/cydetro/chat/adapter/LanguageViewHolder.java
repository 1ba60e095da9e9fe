/*
 * Caches a language row's layout, title and check image so recycled rows skip view lookups.
 */
package com.cydetro.chat.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class LanguageViewHolder {
    final LanguageAdapter adapter;

    LanguageViewHolder(LanguageAdapter adp) {
        adapter = adp;
    }

    RelativeLayout layout;
    ImageView checkImage;
    TextView title;
}
