/*
 * Receives the actions raised by the fragment's MomentAdapter and forwards them to MomentHelper,
 * together with the fragment's activity5 and, where needed, its map, layout or adapter. Liking,
 * the more-options menu, liked users and comment expansion all check loggedIn; without it each
 * calls the fragment's LoginRequiredListener instead. Opening a user profile and following a text
 * link run regardless of login, and comment clicks depend only on the moment-changed subscriber
 * existing.
 */
package com.cydetro.chat.activity.maintabs;

import com.cydetro.chat.adapter.MomentActionListener;
import com.cydetro.chat.model.Moment;
import com.cydetro.chat.model.User;
import com.cydetro.chat.model.UserProfile;
import com.cydetro.chat.util.MomentHelper;

final class MomentListCallback implements MomentActionListener {
    final TagHotMomentsFragment fragment;

    MomentListCallback(TagHotMomentsFragment tagHotMomentsFragment) {
        this.fragment = tagHotMomentsFragment;
    }

    @Override
    public final Boolean requestLike(Moment moment, Boolean liked, UserProfile Profile2) {
        if (this.fragment.loggedIn) {
            if (liked) {
                MomentHelper.likeMoment(moment, fragment.activity5, Profile2);
            } else {
                MomentHelper.unlikeMoment(moment, fragment.activity5, Profile2);
            }

            return true;
        } else {
            fragment.listener.onLoginRequired();

            return false;
        }
    }

    @Override
    public final void onCommentAdded(User user) {
        MomentHelper.openUserProfile(user, this.fragment.activity5);
    }

    @Override
    public final void onMomentClicked(Moment moment) {
        // A moment with no user does nothing. When the user id equals currentUserId, the self menu
        // is shown and also receives the map and adapter. A null id or a null currentUserId falls
        // to the other-user menu.
        if (this.fragment.loggedIn) {
            User User;
            if ((User = moment.getUser()) != null) {
                String str1;
                if ((str1 = User.getId()) != null && str1.equals(fragment.currentUserId)) {
                    MomentHelper.showMoreOptionsSelf(fragment.activity5, moment, fragment.momentLayout, fragment.momentMap, fragment.adapter);
                } else {
                    MomentHelper.showMoreOptionsOther(fragment.activity5, moment, fragment.momentLayout);
                }
            }

        } else {
            fragment.listener.onLoginRequired();
        }
    }

    @Override
    public final void onCommentClicked(Moment moment, User user) {
        // Skipped until initData has created momentChangedSubscriber.
        if (fragment.momentChangedSubscriber != null) {
            MomentHelper.postMomentChanged(moment, user, fragment.momentChangedSubscriber);
        }

    }

    @Override
    public final void onImageClicked(String objectId) {
        if (fragment.loggedIn) {
            MomentHelper.openLikedUsers(objectId, fragment.activity5);
        } else {
            fragment.listener.onLoginRequired();
        }
    }

    @Override
    public final void onExpandChanged(String objectId, boolean visible) {
        if (this.fragment.loggedIn) {
            MomentHelper.openComments(fragment.momentMap, fragment.activity5, objectId, visible);
        } else {
            fragment.listener.onLoginRequired();
        }
    }

    @Override
    public final void onTextClicked(String link) {
        MomentHelper.openDeepLink(this.fragment.activity5, link);
    }
}
