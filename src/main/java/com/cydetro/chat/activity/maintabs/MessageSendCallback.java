/*
 * Handles user actions on the moment rows of TagMomentFragment, passing each one to a MomentHelper
 * call with the fragment's host activity. Like, more-options, liked-users and comment-expansion
 * actions require isLoggedIn. When it is false, they call the fragment's listener.refresh()
 * instead and do nothing else. Opening a profile, posting a comment change and following a deep
 * link run whether or not the user is logged in.
 */
package com.cydetro.chat.activity.maintabs;

import com.cydetro.chat.adapter.MomentActionListener;
import com.cydetro.chat.model.Moment;
import com.cydetro.chat.model.User;
import com.cydetro.chat.model.UserProfile;
import com.cydetro.chat.util.MomentHelper;

final class MessageSendCallback implements MomentActionListener {
	final TagMomentFragment mainTabs;

	MessageSendCallback(TagMomentFragment mainTabs) {
		this.mainTabs = mainTabs;
	}

	@Override
	public Boolean requestLike(Moment moment, Boolean likeFlag, UserProfile userProfile) {
		// Returns true once the like or unlike request is made and false when not logged in, so
		// the caller can tell whether the change went ahead.
		if (mainTabs.isLoggedIn) {
			if (likeFlag.booleanValue()) {
				MomentHelper.likeMoment(moment, mainTabs.hostActivity, userProfile);
			} else {
				MomentHelper.unlikeMoment(moment, mainTabs.hostActivity, userProfile);
			}
			return true;
		} else {
			mainTabs.listener.refresh();
			return false;
		}
	}

	@Override
	public void onCommentAdded(User user) {
		MomentHelper.openUserProfile(user, mainTabs.hostActivity);
	}

	@Override
	public void onMomentClicked(Moment moment) {
		if (mainTabs.isLoggedIn) {
			User user = moment.getUser();
			if (user != null) {
				String userId = user.getId();
				// The current user's own moments get the self menu, which also receives the cache
				// and adapter; other moments get the other menu, and a moment without a user does
				// nothing.
				if (userId != null && userId.equals(mainTabs.currentUserId)) {
					MomentHelper.showMoreOptionsSelf(mainTabs.hostActivity, moment, mainTabs.momentLayout, mainTabs.momentCache, mainTabs.adapter);
				} else {
					MomentHelper.showMoreOptionsOther(mainTabs.hostActivity, moment, mainTabs.momentLayout);
				}
			}
		} else {
			mainTabs.listener.refresh();
		}
	}

	@Override
	public void onCommentClicked(Moment moment, User user) {
		// Without a registered receiver, the change is dropped silently.
		if (mainTabs.momentChangedReceiver != null) {
			MomentHelper.postMomentChanged(moment, user, mainTabs.momentChangedReceiver);
		}
	}

	@Override
	public void onImageClicked(String userId) {
		if (mainTabs.isLoggedIn) {
			MomentHelper.openLikedUsers(userId, mainTabs.hostActivity);
		} else {
			mainTabs.listener.refresh();
		}
	}

	@Override
	public void onExpandChanged(String momentId, boolean isExpand) {
		if (mainTabs.isLoggedIn) {
			MomentHelper.openComments(mainTabs.momentCache, mainTabs.hostActivity, momentId, Boolean.valueOf(isExpand));
		} else {
			mainTabs.listener.refresh();
		}
	}

	@Override
	public void onTextClicked(String deepLink) {
		MomentHelper.openDeepLink(mainTabs.hostActivity, deepLink);
	}
}
