/*
 * Receives a tapped photo's path and position, or a selection-mode cancel.
 */
package com.cydetro.chat.adapter;

public interface PhotoSelectionListener {
    void onPhotoSelected(String path, int position);
    void onSelectionCancel();
}
