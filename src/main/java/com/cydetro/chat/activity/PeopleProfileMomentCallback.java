/*
 * Handles taps on items in the profile's moment list. Comments and likes require isAccountUser on
 * the session manager; otherwise the follow tip is shown, and a like request also returns false.
 * Image taps open MyMomentActivity for the moment's id with request code 14, but only while
 * isTouchingVertical is set.
 */
package com.cydetro.chat.activity;

import android.content.Intent;

import com.cydetro.chat.ActivityTracker;
import com.cydetro.chat.adapter.MomentItemListener;
import com.cydetro.chat.database.ChatSessionManager;
import com.cydetro.chat.model.Moment;
import com.cydetro.chat.model.StickerList;
import com.cydetro.chat.model.UserProfile;
import com.cydetro.chat.util.MomentHelper;
import com.bradavia.exception.FrameworkException;

final class PeopleProfileMomentCallback implements MomentItemListener {
    final PeopleProfileActivity activity;

    PeopleProfileMomentCallback(PeopleProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCommentClick(StickerList sticker) {
        if (this.activity.sessionManager.isAccountUser()) {
            Moment moment = sticker.header;
            // A StickerList without a header moment is ignored; otherwise comments open through
            // MomentHelper with the activity's momentsById.
            if (moment != null) {
                MomentHelper.openCommentsWithRequest(this.activity.momentsById, this.activity, moment.getId(), Boolean.valueOf(true), Integer.valueOf(15));
            }
        } else {
            this.activity.showFollowTip();
        }
    }

    @Override
    public final boolean requestLikeChange(StickerList sticker, Boolean like, UserProfile from) {
        if (this.activity.sessionManager.isAccountUser()) {
            boolean z;
            Moment moment = sticker.header;
            // When no liker is passed, the profile for this page's userId is fetched; a
            // FrameworkException is printed and leaves from null.
            if (from == null) {
                try {
                    ChatSessionManager.getInstance();
                    from = ChatSessionManager.fetchProfile(this.activity.userId);
                } catch (FrameworkException e) {
                    e.printStackTrace();
                }
            }
            // If no profile could be found, nothing is liked or unliked, yet the method still
            // returns true.
            if (from != null) {
                // like is unboxed here, so callers must pass a non-null Boolean.
                if (like) {
                    MomentHelper.likeMoment(moment, this.activity, from);
                } else {
                    MomentHelper.unlikeMoment(moment, this.activity, from);
                }
            }
            z = true;
            return z;
        }
        this.activity.showFollowTip();
        return false;
    }

    @Override
    public final void onImageClick(StickerList momentInfo) {
        if (this.activity.isTouchingVertical) {
            String momentId = momentInfo.header.getId();
            Intent intent = new Intent(this.activity, MyMomentActivity.class);
            intent.putExtra("moment_id", momentId);
            ActivityTracker.getInstance().startTrackedActivityForResult(this.activity, intent, 14);
        }
    }
}
