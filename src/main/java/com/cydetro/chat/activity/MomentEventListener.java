/*
 * Reacts to actions on the moment list's items for MyMomentActivity, mostly by handing them to
 * MomentHelper. A like or the options menu first checks isLoginUser and shows a login toast when
 * it is false. Opening profiles, comments, liked users and links happens without that check.
 */
package com.cydetro.chat.activity;

import com.cydetro.chat.adapter.MomentActionListener;
import com.cydetro.chat.model.Moment;
import com.cydetro.chat.model.User;
import com.cydetro.chat.model.UserProfile;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.util.MomentHelper;

final class MomentEventListener
    implements MomentActionListener
{

    final MyMomentActivity activity;

    MomentEventListener(MyMomentActivity mymomentactivity)
    {
        activity = mymomentactivity;
    }

    @Override
    public void onCommentAdded(User user)
    {
        MomentHelper.openUserProfile(user, activity);
    }

    @Override
    public void onCommentClicked(Moment moment, User user)
    {
        // Without a change listener the click is ignored.
        if (activity.momentChangedListener != null)
        {
            MomentHelper.postMomentChanged(moment, user, activity.momentChangedListener);
        }
    }

    @Override
    public void onExpandChanged(String s, boolean flag)
    {
        MomentHelper.openComments(activity.momentMap, activity, s, Boolean.valueOf(flag));
    }

    @Override
    public void onImageClicked(String s)
    {
        MomentHelper.openLikedUsers(s, activity);
    }

    @Override
    public void onMomentClicked(Moment moment)
    {
        // A logged-out user gets only the login toast; no options menu is shown.
        if (!activity.isLoginUser)
        {
            AppUtils.showLoginToast(activity, activity.rootLayout, null);
        } else
        {
            User user = moment.getUser();
            // A moment without a user does nothing. An id that is null or differs from
            // currentUserId gets the options for someone else's moment, and only the own-moment
            // menu is given momentMap and the adapter.
            if (user != null)
            {
                String s = user.getId();
                if (s != null && s.equals(activity.currentUserId))
                {
                    MomentHelper.showMoreOptionsSelf(activity, moment, activity.rootLayout, activity.momentMap, activity.momentAdapter);
                    return;
                } else
                {
                    MomentHelper.showMoreOptionsOther(activity, moment, activity.rootLayout);
                    return;
                }
            }
        }
    }

    @Override
    public Boolean requestLike(Moment moment, Boolean boolean1, UserProfile userprofile)
    {
        if (activity.isLoginUser)
        {
            // A true boolean1 likes the moment and false unlikes it; a null Boolean would throw on
            // unboxing.
            if (boolean1.booleanValue())
            {
                MomentHelper.likeMoment(moment, activity, userprofile);
            } else
            {
                MomentHelper.unlikeMoment(moment, activity, userprofile);
            }
            // The return value tells the caller whether the request was taken: true once
            // likeMoment or unlikeMoment is called, false for a logged-out user.
            return Boolean.valueOf(true);
        } else
        {
            AppUtils.showLoginToast(activity, activity.rootLayout, null);
            return Boolean.valueOf(false);
        }
    }

    @Override
    public void onTextClicked(String s)
    {
        MomentHelper.openDeepLink(activity, s);
    }
}
