/*
 * Receives the image selector's camera clicks, single-mode previews, position clicks and selection
 * changes.
 */
package com.cydetro.chat.adapter;

import com.cydetro.chat.entity.AuthToken;

public interface ImageSelectorCallback {

    void onCameraClick();

    void onItemPreview(AuthToken token);

    void onPositionClick(int position);

    void onSelectionChanged();
}
