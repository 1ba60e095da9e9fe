/*
 * Loads images for TalentImageView children of a list once scrolling settles.
 * loadVisibleImagesDelayed posts a ScrollImageTask on a new Handler, which needs a Looper thread
 * such as the UI thread. After 500 ms that task calls loadVisibleImages, which walks children 0
 * through lastIndex. For each listed view id, it either uses the cached file or starts a download.
 */
package com.cydetro.chat.util;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import chat.log.Logger;

import com.cydetro.chat.view.TalentImageView;

import java.io.File;
import java.util.List;

public final class ScrollImageLoader {
   public static void loadVisibleImagesDelayed(int scrollState, int lastIndex, ViewGroup group, List viewIds) {
      // only load once scrolling has stopped
      if(scrollState == 0) {
         (new Handler()).postDelayed(new ScrollImageTask(lastIndex, group, viewIds), 500L);
      }

   }

   public static void loadVisibleImages(int lastIndex, ViewGroup group, List viewIds) {
      // lastIndex is inclusive and indexes ViewGroup children rather than adapter positions. A
      // null from getChildAt past the last child is skipped.
      for(int i = 0; i <= lastIndex; ++i) {
         View child = group.getChildAt(i);
         if(child != null && viewIds != null) {
            for(int j = 0; j < viewIds.size(); ++j) {
               Logger.error("displayImageInListView", "displayImageInListView");
               View view = child.findViewById(((Integer)viewIds.get(j)).intValue());
               if(view != null && view instanceof TalentImageView) {
                  TalentImageView imageView = (TalentImageView)view;
                  // Views without an imageUrl are left alone. A regular file at the cache path for
                  // that URL leads to setImage(null, null); anything else starts a download.
                  if(imageView.imageUrl != null) {
                     File file = new File(AppUtils.getCachePath(imageView.imageUrl));
                     if(file.exists() && file.isFile()) {
                        Logger.error("ScrollDownloadUtils", "file exist");
                        imageView.setImage(null, null);
                     } else {
                        Logger.error("ScrollDownloadUtils", "file not exist");
                        imageView.startDownload();
                     }
                  }
               }
            }
         }
      }

   }
}
