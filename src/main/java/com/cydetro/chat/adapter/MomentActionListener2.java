/*
 * Receives the taps that MomentAdapter2's row listeners forward; the result of requestLikeChange
 * decides whether the row updates locally.
 */
package com.cydetro.chat.adapter;

import com.cydetro.chat.model.StickerList;
import com.cydetro.chat.model.UserProfile;

public abstract interface MomentActionListener2
{
    public abstract void onCommentClick(StickerList momentWall);

    public abstract boolean requestLikeChange(StickerList momentWall, Boolean isLike,UserProfile owner);

    public abstract void onImageClick(StickerList momentWall);
}
