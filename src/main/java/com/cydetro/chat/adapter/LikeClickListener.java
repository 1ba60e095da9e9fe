/*
 * Toggles the like state of one moment in the list. The adapter's listener must approve through
 * requestLike before anything changes. On a like, the current user goes into the like-user map,
 * the count rises and the count and like rows are shown. On an unlike, the user is removed, the
 * count falls and the rows are hidden when it reaches zero. Either way onCommentClicked is called
 * at the end. The holder's views are updated in place rather than through a rebind.
 */
package com.cydetro.chat.adapter;

import android.view.View;

import com.cydetro.chat.R;
import com.cydetro.chat.model.Moment;
import com.cydetro.chat.model.UserProfile;
import com.bradavia.data.ParamMap;

final class LikeClickListener implements View.OnClickListener {

    final MomentAdapter parent;
    final Moment moment;
    final UserProfile profile;
    final MomentViewHolder2 holder;
    final String momentId;

    LikeClickListener(MomentAdapter adapter, Moment item, UserProfile userProfile, MomentViewHolder2 viewHolder, String s) {
        parent = adapter;
        moment = item;
        profile = userProfile;
        holder = viewHolder;
        momentId = s;
    }

    @Override
    public final void onClick(View view) {
        // A null flag counts as not liked, so the first click on such a moment takes the like
        // branch.
        Boolean flag = moment.getLiked();
        if (parent.listener == null) {
            return;
        }
        if (flag == null || !flag) {
            // requestLike returns a Boolean that is unboxed here, so a null answer throws
            // NullPointerException; false leaves the moment and views untouched.
            if (!parent.listener.requestLike(moment, Boolean.valueOf(true), profile)) {
                return;
            }
            holder.likeIcon.setBackgroundResource(R.drawable.like_p);
            moment.setLiked(Boolean.valueOf(true));
            ParamMap likeUsers = moment.getLikeUsers();
            // A moment with no like-user map gets a new one attached, so the current user always
            // has somewhere to go.
            if (likeUsers == null) {
                likeUsers = new ParamMap();
                moment.setLikeUsers(likeUsers);
            }
            // Passes index 0 with the current user's id as the key, so the liker goes in at the
            // front of the map.
            likeUsers.putAt(Integer.valueOf(0), parent.currentUser.getId(), parent.currentUser);
            Integer integer = moment.getLikeCount();
            // A null or zero count becomes 1, and any other value grows by one; for example, 4
            // becomes 5.
            integer = integer == null || integer == 0 ? Integer.valueOf(1) : integer + 1;
            moment.setLikeCount(integer);
            holder.likeCountText.setVisibility(View.VISIBLE);
            holder.likeLayout.setVisibility(View.VISIBLE);
            holder.countLayout.setVisibility(View.VISIBLE);
            // The count was just set to a non-null value, so toString can't see null here.
            holder.likeCountText.setText(moment.getLikeCount().toString());
            MomentAdapter.refreshLikedAvatars(parent, holder, moment);
            // After a like, clicks on the like row forward the moment id to onImageClicked through
            // LikeCountClickListener.
            holder.likeLayout.setOnClickListener(new LikeCountClickListener(this));
        } else {
            if (!parent.listener.requestLike(moment, Boolean.valueOf(false), profile)) {
                return;
            }
            holder.likeIcon.setBackgroundResource(R.drawable.like_n);
            moment.setLiked(Boolean.valueOf(false));
            // The count drops only when it is positive: 5 becomes 4, while 0 stays 0 and null
            // stays null.
            Integer count = moment.getLikeCount();
            if (count != null && count > 0) {
                count--;
            }
            moment.setLikeCount(count);
            ParamMap likeUsers = moment.getLikeUsers();
            if (likeUsers != null) {
                likeUsers.remove(parent.currentUser.getId());
            }
            // A null or zero count after the decrement hides the count text and both layouts; for
            // example, 1 becomes 0 and the row disappears.
            if (count != null && count != 0) {
                holder.likeCountText.setVisibility(View.VISIBLE);
                holder.likeLayout.setVisibility(View.VISIBLE);
                holder.countLayout.setVisibility(View.VISIBLE);
                holder.likeCountText.setText(moment.getLikeCount().toString());
                MomentAdapter.refreshLikedAvatars(parent, holder, moment);
                // This branch rebinds the like row to CommentCountClickListener, which also
                // forwards the id to onImageClicked.
                holder.likeLayout.setOnClickListener(new CommentCountClickListener(this));
            } else {
                holder.likeCountText.setVisibility(View.GONE);
                holder.likeLayout.setVisibility(View.GONE);
                holder.countLayout.setVisibility(View.GONE);
            }
        }
        // This is reached only after requestLike has returned true, in both branches.
        parent.listener.onCommentClicked(moment, parent.currentUser);
    }
}
