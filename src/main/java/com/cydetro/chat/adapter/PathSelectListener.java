/*
 * Receives the path of a large photo whose cache file does not exist yet.
 */
package com.cydetro.chat.adapter;

public interface PathSelectListener {
    void onPathSelected(String path);
}
