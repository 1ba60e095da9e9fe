/*
 * Main-thread step posted by CityLoadResultListener when no usable city came back: clears
 * useCachedLocation and shows element 0 of cachedTags, which by then holds the default tags.
 */
package com.cydetro.chat.activity;

import chat.log.TaskHandler;

final class CityDefaultSetHandler implements TaskHandler {
    final CityLoadResultListener parent;

    CityDefaultSetHandler(final CityLoadResultListener listener) {
        this.parent = listener;
    }

    @Override
    public final void handle() {
        this.parent.activity.useCachedLocation = false;
        this.parent.activity.cityNameView
                .setText((CharSequence) this.parent.activity.cachedTags.get(0));
    }
}
