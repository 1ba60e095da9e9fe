/*
 * Holds one row's ImageView; ProfileMomentAdapter stores it as the view tag and reads it back when
 * a view is recycled.
 */
package com.cydetro.chat.adapter;

import android.widget.ImageView;

/**
 * 图片对象的持有者
 */
final class ProfileImageHolder {

    final ProfileMomentAdapter adapter;
    /**
     * 图片预览控件
     */
    public ImageView imageView;

    /**
     * 构造方法
     *
     * @param profileAdapter
     */
    ProfileImageHolder(ProfileMomentAdapter profileAdapter) {
        adapter = profileAdapter;
    }
}
