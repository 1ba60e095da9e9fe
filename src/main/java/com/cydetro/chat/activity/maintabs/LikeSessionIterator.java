/*
 * Iteration callback for LikeSessionListActivity. Each item is cast to FileInfo, so any other type
 * throws ClassCastException, then passed with the value 2 to addLikeSession; it returns true every
 * time.
 */
package com.cydetro.chat.activity.maintabs;

import chat.log.ObjectIterationCallback;
import com.cydetro.chat.model.FileInfo;

final class LikeSessionIterator implements ObjectIterationCallback {
    final LikeSessionListActivity activity;

    LikeSessionIterator(LikeSessionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean iterate(Object obj) {
        FileInfo f = (FileInfo) obj;
        LikeSessionListActivity.addLikeSession(activity, f, 2);
        return true;
    }
}
