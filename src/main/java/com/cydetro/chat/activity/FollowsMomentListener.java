/*
 * Routes user actions from the moments list to MomentHelper, passing the owning activity together
 * with its context, moment data and adapter as each call needs. Likes, profiles, comments, liked
 * users, deep links and the options menu each map to one helper call.
 */
package com.cydetro.chat.activity;

import com.cydetro.chat.adapter.MomentActionListener;
import com.cydetro.chat.model.Moment;
import com.cydetro.chat.model.User;
import com.cydetro.chat.model.UserProfile;
import com.cydetro.chat.util.MomentHelper;

final class FollowsMomentListener
  implements MomentActionListener
{
    final FollowsMomentActivity owner;

    FollowsMomentListener(FollowsMomentActivity owner)
    {
        this.owner = owner;
    }

    @Override
    public final Boolean requestLike(Moment moment, Boolean paramBoolean, UserProfile userProfile)
    {
        // The flag picks like versus unlike. True is returned whatever the helper does, so callers
        // see every request as accepted.
        if (paramBoolean.booleanValue())
            MomentHelper.likeMoment(moment, this.owner, userProfile);
        else
            MomentHelper.unlikeMoment(moment, this.owner, userProfile);
        return Boolean.valueOf(true);
    }

    @Override
    public final void onCommentAdded(User user)
    {
        MomentHelper.openUserProfile(user, this.owner.context);
    }

    @Override
    public final void onCommentClicked(Moment moment, User user)
    {
        // Without a momentListener on the activity, the change is not posted anywhere.
        if (this.owner.momentListener != null)
            MomentHelper.postMomentChanged(moment, user, this.owner.momentListener);
    }

    @Override
    public final void onExpandChanged(String paramString, boolean paramBoolean)
    {
        // The flag is boxed and passed along with the shared moment data held in commandHelper.
        MomentHelper.openComments(this.owner.commandHelper, this.owner.context, paramString, Boolean.valueOf(paramBoolean));
    }

    @Override
    public final void onImageClicked(String paramString)
    {
        MomentHelper.openLikedUsers(paramString, this.owner.context);
    }

    @Override
    public final void onMomentClicked(Moment moment)
    {
        // A moment with no user gets no options menu at all.
        User user = moment.getUser();
        if (user != null)
        {
            // A null id never matches, so such moments fall through to the other-user options.
            String str = user.getId();
            // Own moments get the extended option set.
            if ((str != null) && (str.equals(this.owner.userId)))
                MomentHelper.showMoreOptionsSelf(this.owner, moment, this.owner.rootLayout, this.owner.commandHelper, this.owner.adapter);
            else
                MomentHelper.showMoreOptionsOther(this.owner, moment, this.owner.rootLayout);
        }
    }

    @Override
    public final void onTextClicked(String paramString)
    {
        MomentHelper.openDeepLink(this.owner.context, paramString);
    }
}
