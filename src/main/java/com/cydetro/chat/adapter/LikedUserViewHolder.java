/*
 * Caches the child views of one liked-user row. LikedUserAdapter fills it after inflating a row
 * and stores it as the row's tag, so recycled rows skip the findViewById lookups.
 */
package com.cydetro.chat.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydetro.chat.view.photoview.TalentRoundImageView;

final class LikedUserViewHolder {
    
    final LikedUserAdapter adapter;
    TalentRoundImageView avatar;
    TextView nameView;
    TextView ageView;
    TextView followButton;
    RelativeLayout genderBg;
    RelativeLayout followButtonLayout;
    RelativeLayout rootLayout;
    TextView signView;
    
    LikedUserViewHolder(LikedUserAdapter adapter) {
        this.adapter = adapter;
    }
    
}
