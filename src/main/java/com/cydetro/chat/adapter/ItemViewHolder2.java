/*
 * Groups the text, image and layout views of a row for MyMomentAdapter; the constructor sets only
 * the owning adapter, so every view field stays null until that adapter assigns it.
 */
package com.cydetro.chat.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class ItemViewHolder2 {
    public TextView titleText;
    public TextView subtitleText;
    public TextView countText;
    public TextView statusText;

    public ImageView iconImage;
    public ImageView avatarImage;
    public ImageView thumbImage;
    public ImageView badgeImage;
    public ImageView previewImage;

    public RelativeLayout firstLayout;
    public RelativeLayout secondLayout;
    public RelativeLayout fourthLayout;
    public RelativeLayout thirdLayout;

    View rootView;

    final MyMomentAdapter owner;

    ItemViewHolder2(MyMomentAdapter adapter) { owner = adapter; }
}
