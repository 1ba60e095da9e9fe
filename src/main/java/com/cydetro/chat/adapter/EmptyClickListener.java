/*
 * Click handler whose onClick does nothing, attached to follow buttons of liked users who are
 * already selected.
 */
package com.cydetro.chat.adapter;

import android.view.View;

final class EmptyClickListener implements View.OnClickListener {

    final LikedUserAdapter adapter;
    
    EmptyClickListener(LikedUserAdapter adapter) {
        this.adapter = adapter;
    }
    @Override
    public final void onClick(View v) {
    }

}
