/*
 * Connects taps on nearby moment rows to the fragment: actions that need an account first check
 * loggedIn and otherwise call the fragment's login callback, while the rest go straight to
 * MomentHelper with the fragment's activity.
 */
package com.cydetro.chat.activity.maintabs;

import com.cydetro.chat.adapter.MomentActionListener;
import com.cydetro.chat.model.Moment;
import com.cydetro.chat.model.User;
import com.cydetro.chat.model.UserProfile;
import com.cydetro.chat.util.MomentHelper;

final class MomentItemCallback implements MomentActionListener {

    final NearbyMomentFragment fragment;

    MomentItemCallback(NearbyMomentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Boolean requestLike(Moment moment, Boolean like, UserProfile profile) {
        Boolean result = false;
        if (fragment.loggedIn) {
            if (like) {
                MomentHelper.likeMoment(moment, fragment.activity, profile);
            } else {
                MomentHelper.unlikeMoment(moment, fragment.activity, profile);
            }
            result = true;
        } else {
            fragment.loginCallback.onLoginRequired();
        }
        return result;
    }

    @Override
    public final void onCommentAdded(User user) {
        MomentHelper.openUserProfile(user, fragment.activity);
    }

    @Override
    public final void onMomentClicked(Moment moment) {
        // Own moments, matched by user id against fragment.userId, get the self options, which
        // also receive the list and adapter; anyone else's get the other menu, and a moment with
        // no user does nothing.
        if (fragment.loggedIn) {
            final User user = moment.getUser();
            if (user != null) {
                final String momentUserId = user.getId();
                if (momentUserId != null && momentUserId.equals(fragment.userId)) {
                    MomentHelper.showMoreOptionsSelf(fragment.activity, moment, fragment.momentLayout, fragment.moments, fragment.adapter);
                } else {
                    MomentHelper.showMoreOptionsOther(fragment.activity, moment, fragment.momentLayout);
                }
            }
        } else {
            fragment.loginCallback.onLoginRequired();
        }
    }

    @Override
    public final void onCommentClicked(Moment moment, User user) {
        // changedSubscription only exists once the fragment has first become visible, so earlier
        // clicks are ignored; no login check is made here.
        if (fragment.changedSubscription != null) {
            MomentHelper.postMomentChanged(moment, user, fragment.changedSubscription);
        }
    }

    @Override
    public final void onImageClicked(String userId) {
        if (fragment.loggedIn) {
            MomentHelper.openLikedUsers(userId, fragment.activity);
        } else {
            fragment.loginCallback.onLoginRequired();
        }
    }

    @Override
    public final void onExpandChanged(String momentId, boolean isExpand) {
        if (fragment.loggedIn) {
            MomentHelper.openComments(fragment.moments, fragment.activity, momentId, Boolean.valueOf(isExpand));
        } else {
            fragment.loginCallback.onLoginRequired();
        }
    }

    @Override
    public final void onTextClicked(String url) {
        MomentHelper.openDeepLink(fragment.activity, url);
    }
}
