/*
 * A plain view cache for one NoticeSessionAdapter row; getView fills every field by id when the
 * row is inflated and keeps the holder in the row's tag for reuse.
 */
package com.cydetro.chat.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class NoticeViewHolder
{
    public TextView         timeText;
    public TextView         nameText;
    public TextView         commentText;
    public TextView         likeNameText;
    public TextView         likeTimeText;
    public ImageView        avatarImage;
    public ImageView        avatarBg;
    public ImageView        momentImage;
    public RelativeLayout   arrowLayout;
    /**
     * likeLayout and unlikeLayout alternate: each bind shows exactly one of them.
     */
    public RelativeLayout   likeLayout;
    public RelativeLayout   unlikeLayout;
    final NoticeSessionAdapter adapter;

    NoticeViewHolder(NoticeSessionAdapter adapter)
    {
        this.adapter = adapter;
    }
}
