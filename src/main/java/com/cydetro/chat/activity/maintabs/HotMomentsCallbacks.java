/*
 * Routes item actions from the moment adapter to MomentHelper on behalf of HotMomentsActivity.
 * Most handlers first check the activity's loggedIn flag and, when it is false, call
 * setupTabLayout instead of acting. Opening a profile, posting a comment change and opening a link
 * skip that check. Actions that depend on the viewer compare the moment owner's id with the
 * activity's userId.
 */
package com.cydetro.chat.activity.maintabs;

import com.cydetro.chat.adapter.MomentActionListener;
import com.cydetro.chat.model.Moment;
import com.cydetro.chat.model.User;
import com.cydetro.chat.model.UserProfile;
import com.cydetro.chat.util.MomentHelper;

final class HotMomentsCallbacks implements MomentActionListener {
    final HotMomentsActivity hotMomentsActivity;

    HotMomentsCallbacks(HotMomentsActivity activity) {
        this.hotMomentsActivity = activity;
    }

    /**
     * Returns false without touching the moment when logged out. Otherwise it returns true after
     * liking when like is TRUE or unliking when it is FALSE. A null like would throw on unboxing.
     */
    @Override public final Boolean requestLike(Moment moment, Boolean like, UserProfile myProfile) {
        if (!this.hotMomentsActivity.loggedIn) {
            this.hotMomentsActivity.setupTabLayout();
            return false;
        } else if (like.booleanValue()) {
            MomentHelper.likeMoment(moment, this.hotMomentsActivity, myProfile);
            return true;
        } else {
            MomentHelper.unlikeMoment(moment, this.hotMomentsActivity, myProfile);
            return true;
        }
    }

    @Override public final void onCommentAdded(User momentUser) {
        MomentHelper.openUserProfile(momentUser, this.hotMomentsActivity.context);
    }

    @Override public final void onMomentClicked(Moment moment) {
        if (this.hotMomentsActivity.loggedIn) {
            User momentUser = moment.getUser();
            if (momentUser != null) {
                String userId = momentUser.getId();
                // A null owner id counts as someone else's moment, so the other-user options are
                // shown rather than the self options, which also receive momentMap and
                // momentAdapter.
                if (userId == null || !userId.equals(this.hotMomentsActivity.userId)) {
                    MomentHelper.showMoreOptionsOther(this.hotMomentsActivity, moment, this.hotMomentsActivity.momentLayout);
                    return;
                } else {
                    MomentHelper.showMoreOptionsSelf(this.hotMomentsActivity, moment, this.hotMomentsActivity.momentLayout, this.hotMomentsActivity.momentMap, this.hotMomentsActivity.momentAdapter);
                    return;
                }
            }
            // A moment without a user is ignored while logged in.
            return;
        }
        this.hotMomentsActivity.setupTabLayout();
    }

    /**
     * Nothing is posted when the activity has no momentChangedListener.
     */
    @Override public final void onCommentClicked(Moment moment, User momentUser) {
        if (this.hotMomentsActivity.momentChangedListener != null) {
            MomentHelper.postMomentChanged(moment, momentUser, this.hotMomentsActivity.momentChangedListener);
        }
    }

    @Override public final void onImageClicked(String momentId) {
        if (this.hotMomentsActivity.loggedIn) {
            MomentHelper.openLikedUsers(momentId, this.hotMomentsActivity.context);
        } else {
            this.hotMomentsActivity.setupTabLayout();
        }
    }

    @Override public final void onExpandChanged(String id, boolean isLike) {
        if (this.hotMomentsActivity.loggedIn) {
            MomentHelper.openComments(this.hotMomentsActivity.momentMap, this.hotMomentsActivity.context, id, Boolean.valueOf(isLike));
        } else {
            this.hotMomentsActivity.setupTabLayout();
        }
    }

    @Override public final void onTextClicked(String url) {
        MomentHelper.openDeepLink(this.hotMomentsActivity.context, url);
    }
}
