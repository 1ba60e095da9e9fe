package com.cydetro.chat.activity.createGroup;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import chat.log.TaskHandler;
import com.cydetro.chat.util.AppUtils;

final class ContactGroupNotificationFallbackAvatarTask
  implements TaskHandler
{
  final ContactGroupNotificationFallbackAvatarListener parent;
  final String path;

  ContactGroupNotificationFallbackAvatarTask(ContactGroupNotificationFallbackAvatarListener paramQrCodeActivity, String paramString)
  {
    this.parent = paramQrCodeActivity;
    this.path = paramString;
  }

  @Override
  public final void handle()
  {
    // The path is a resource id and is turned into the cache location here. notifyDataSetChanged
    // then rebinds the visible rows.
    this.parent.adapter.holder.avatar.setImageBitmap(null);
    Bitmap bitmap = BitmapFactory.decodeFile(AppUtils.getCachePath(this.path));
    this.parent.adapter.holder.avatar.setImageBitmap(bitmap);
    this.parent.adapter.notifyDataSetChanged();
  }
}
