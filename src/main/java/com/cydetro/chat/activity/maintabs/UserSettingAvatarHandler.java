/*
 * Shows the new avatar by decoding the file at the callback's path and using the bitmap for both
 * the avatar view and the header background.
 */
package com.cydetro.chat.activity.maintabs;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import chat.log.TaskHandler;

final class UserSettingAvatarHandler implements TaskHandler {
    final UserSettingAvatarCallback parent;

    UserSettingAvatarHandler(UserSettingAvatarCallback parent) {
        this.parent = parent;
    }

    @Override
    public void handle() {
        // decodeFile returns null when the file cannot be decoded, and that null is passed on to
        // both uses.
        Bitmap bitmap = BitmapFactory.decodeFile(this.parent.avatarPath);
        this.parent.activity.avatarImage.setImageBitmap(bitmap);
        this.parent.activity.setHeaderBackground(bitmap);
    }
}
