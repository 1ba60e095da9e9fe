/*
 * Caches a like session row's name, comment and two avatar views; getView fills them and bindItem
 * reads them.
 */
package com.cydetro.chat.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class LikeSessionViewHolder {
    public ImageView avatar;
    public TextView commentText;
    public TextView name;
    public ImageView momentAvatar;
    final LikeSessionAdapter adapter;

    LikeSessionViewHolder(LikeSessionAdapter adp) {
        adapter = adp;
    }
}
