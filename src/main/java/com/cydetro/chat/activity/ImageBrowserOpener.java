/*
 * Opens ImageBrowserActivity when a profile photo is picked. It passes every icon of the shown
 * profile as a pair of thumbnail and full resource ids, plus the picked index. On the user's own
 * profile (isMyProfile) the icons come from currentUser; otherwise they come from userInfo.
 */
package com.cydetro.chat.activity;

import android.content.Intent;

import com.cydetro.chat.adapter.PhotoChangeListener;
import com.cydetro.chat.model.ImageInfo;

import java.util.ArrayList;
import java.util.List;

final class ImageBrowserOpener implements PhotoChangeListener
{
    final PeopleProfileActivity activity;

    ImageBrowserOpener(PeopleProfileActivity a)
    {
        activity = a;
    }

    @Override
    public final void onPhotoChanged(int pos)
    {
        ImageInfo[] imageInfos = null;
        // If the needed profile object has not loaded yet, the method returns without opening
        // anything.
        if(activity.isMyProfile)
        {
            if(activity.currentUser == null)
            {
                return;
            }
            imageInfos = activity.currentUser.getIcons();
        }
        else
        {
            if(activity.userInfo == null)
            {
                return;
            }
            imageInfos = activity.userInfo.getIcons();
        }
        List<List<String>> imageInfoList = new ArrayList<>();
        // A null icon array still opens the browser, with an empty list and a size of 0.
        if(imageInfos != null)
        {
            for(int i = 0; i < imageInfos.length; i++)
            {
                String thumbnailId = imageInfos[i].getThumbnailResourceId();
                String resId = imageInfos[i].getResourceId();
                List<String> idList = new ArrayList<>();
                idList.add(thumbnailId);
                idList.add(resId);
                imageInfoList.add(idList);
            }
        }
        // Example: three icons and pos 1 send position 1, size 3 and three two-element lists, each
        // with the thumbnail id first.
        Intent intent = new Intent(activity, ImageBrowserActivity.class);
        intent.putExtra("image_type", "image_download");
        intent.putExtra("trid_and_rid_position", pos);
        intent.putExtra("trid_and_rid_size", imageInfoList.size());
        intent.putStringArrayListExtra("trid_and_rid", (ArrayList)imageInfoList);
        activity.startActivity(intent);
    }
}
