/*
 * Toggles the like state of one moment row when its like area is tapped. It reads the moment's
 * current liked flag and asks the adapter's MomentActionListener2 to make the opposite change.
 * Only when that call returns true does it update the shared Moment model (flag, count, and like
 * users keyed by the current user's id). It then updates the bound MomentViewHolder3's icon and
 * count text in place, without rebinding the row.
 */
package com.cydetro.chat.adapter;

import android.view.View;

import com.cydetro.chat.R;
import com.cydetro.chat.model.Moment;
import com.cydetro.chat.model.StickerList;
import com.bradavia.data.ParamMap;

final class LikeClickListener2 implements View.OnClickListener
{
    final MomentAdapter2 adapter;
    final Moment moment;
    final StickerList item;
    final MomentViewHolder3 holder;

    LikeClickListener2(MomentAdapter2 adapter, Moment moment, StickerList item, MomentViewHolder3 holder)
    {
        this.adapter = adapter;
        this.moment = moment;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view)
    {
        if (adapter.listener != null)
        {
            // The flag is read at click time, so repeated taps alternate; null counts as not
            // liked.
            Boolean liked = moment.getLiked();

            if ((liked != null) && (liked.booleanValue()))
            {
               // A false answer leaves both the model and the views untouched.
               if(adapter.listener.requestLikeChange(item, Boolean.valueOf(false), adapter.viewer))
               {
                   moment.setLiked(Boolean.valueOf(false));
                   holder.likeIcon.setImageResource(R.drawable.people_profile_like_n);
                   Integer likeCount = moment.getLikeCount();
                   // For example, a count of 5 becomes 4, and a missing count becomes 0.
                   if (likeCount == null)
                   {
                       likeCount = Integer.valueOf(0);
                   }
                   else
                   {
                       likeCount = Integer.valueOf(likeCount.intValue() - 1);
                   }
                   moment.setLikeCount(likeCount);
                   ParamMap likeUsers = moment.getLikeUsers();
                   if (likeUsers != null)
                   {
                       // Removes the entry keyed by the current user's id, which is the same key
                       // used when liking.
                       likeUsers.remove(adapter.currentUser.getId());
                   }
                   
                   holder.likeCountText.setText(String.valueOf(likeCount));
               }
            }
            else if(adapter.listener.requestLikeChange(item, Boolean.valueOf(true), adapter.viewer))
            {
                moment.setLiked(Boolean.valueOf(true));
                holder.likeIcon.setImageResource(R.drawable.people_profile_like_p);
                Integer likeCount = moment.getLikeCount();
                if (likeCount == null)
                {
                    // A missing count means there were no likes yet, so the first like gives 1.
                    likeCount = Integer.valueOf(1);
                }
                else
                {
                    likeCount = Integer.valueOf(likeCount.intValue() + 1);
                }
                ParamMap likeUsers = moment.getLikeUsers();
                // The map is created on the first like and stored back on the moment, so later
                // clicks and binds see it.
                if (likeUsers == null)
                {
                    likeUsers = new ParamMap();
                    moment.setLikeUsers(likeUsers);
                }
                likeUsers.insert(Integer.valueOf(0), adapter.currentUser.getId(),adapter.currentUser);
                moment.setLikeCount(likeCount);
                holder.likeCountText.setText(String.valueOf(likeCount));
            }
        }
    }
}
