/*
 * Task that decodes the image file at the path held in the owner's groupName and shows the bitmap
 * in the owner activity's avatarView.
 */
package com.cydetro.chat.activity.createGroup;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import chat.log.TaskHandler;

final class AvatarLoadHandler2 implements TaskHandler {
    AvatarLoadHandler2(ContactGroupApplicationResultHandler owner) {
        this.handler = owner;
    }

    @Override
    public void handle() {
        Bitmap bm = BitmapFactory.decodeFile(handler.groupName);
        handler.activity.avatarView.setImageBitmap(bm);
    }

    final ContactGroupApplicationResultHandler handler;
}
