/*
 * Callbacks the profile adapter uses when a row's cached image file is missing.
 */
package com.cydetro.chat.adapter;

/**
 * 图片加载监听器
 */
public interface ImageLoadListener {

    void onImageLoaded(String imageUrl);

    /**
     * 请求下载图片
     *
     * @param imageUrl
     */
    void onImageDownloadRequested(String imageUrl);
}
