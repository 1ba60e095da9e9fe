/*
 * Caches one folder row's views, found once by ID at construction, so binding code can set the
 * first image, folder name, image count and selection icon without searching the row again.
 */
package com.cydetro.chat.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydetro.chat.R;

/**
 * RecyclerView Item ViewHolder, 每个Item都是一个文件夹, 文件夹内有N张图片
 */

final class FolderViewHolder extends RecyclerView.ViewHolder {
    final ImageFolderAdapter folderAdapter;

    public FolderViewHolder(ImageFolderAdapter folderAdapter, View itemView) {
        super(itemView);
        this.folderAdapter = folderAdapter;
        // This class's own itemView field hides the inherited one, and after this line both refer
        // to the same row view.
        this.itemView = itemView;
        firstImage = (ImageView) itemView.findViewById(R.id.first_image);
        folderName = (TextView) itemView.findViewById(R.id.folder_name);
        imageNum = (TextView) itemView.findViewById(R.id.image_num);
        selectedIcon = (ImageView) itemView.findViewById(R.id.is_selected);
    }

    View itemView;
    ImageView firstImage;
    TextView folderName;
    TextView imageNum;
    ImageView selectedIcon;

}
