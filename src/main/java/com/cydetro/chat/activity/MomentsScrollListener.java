package com.cydetro.chat.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.squareup.picasso.Picasso;
import com.cydetro.chat.util.ScrollImageLoader;

/**
 * Drives the moments list while scrolling: loads the next page at the end, fades in the to-top
 * view, and keeps the floating month label matched to the first row.
 */
final class MomentsScrollListener extends RecyclerView.OnScrollListener
{
    final PeopleProfileActivity activity;

    MomentsScrollListener(PeopleProfileActivity a)
    {
        super();
        activity = a;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState)
    {
        super.onScrollStateChanged(recyclerView, newState);
        // 0 is RecyclerView.SCROLL_STATE_IDLE.
        if(newState == 0)
        {
            // A load runs only at rest, only while isUnknownMember allows more pages, and only
            // when findLastCompletelyVisibleItemPosition() equals the moment count. It runs 500 ms later on this thread's looper.
            if(activity.isUnknownMember && activity.momentLayoutManager.findLastCompletelyVisibleItemPosition() == activity.momentsById.size())
            {
                new Handler().postDelayed(new MomentsReloadRunnable(this), 500L);
            }
            Picasso.with(activity).resumeTag(activity);
        }
        else
        {
            Picasso.with(activity).pauseTag(activity);
        }
        // The difference is passed with the new state. Example: findFirstVisibleItemPosition() 3 and findLastVisibleItemPosition() 9 give 6.
        int start = activity.momentLayoutManager.findFirstVisibleItemPosition();
        int end = activity.momentLayoutManager.findLastVisibleItemPosition();
        ScrollImageLoader.loadVisibleImagesDelayed(newState,
                end - start,
                activity.momentRecyclerView,
                activity.idList);
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy)
    {
        super.onScrolled(recyclerView, dx, dy);
        // The served RecyclerView also calls this after each layout with no movement (0, 0); only
        // real scrolls move the month label, as with the library the app was built against.
        if (dx == 0 && dy == 0) return;
        View headView;
        int lastVisiblePosition = activity.momentLayoutManager.findLastCompletelyVisibleItemPosition();
        if(activity.momentLayoutManager.findFirstCompletelyVisibleItemPosition() != 0)
        {
            // Fade in the "to top" view once
            if(!activity.pendingHideFloat)
            {
                activity.pendingHideFloat = true;
                AnimatorSet set = new AnimatorSet();
                set.play(ObjectAnimator.ofFloat(activity.momentTopLayout, "alpha", new float[]{0.0F, 1.0F}).setDuration(200L));
                set.start();
            }
        }
        else
        {
            activity.hideMomentFloat();
        }
        // When findLastCompletelyVisibleItemPosition() reaches the moment count and no further page is expected, the footer is shown.
        if(lastVisiblePosition == activity.momentsById.size())
        {
            if(!activity.isUnknownMember)
            {
                activity.unusedFlagE = true;
                activity.showFooter();
            }
        }
        else
        {
            activity.unusedFlagE = false;
        }
        int index = activity.momentLayoutManager.findFirstVisibleItemPosition();
        Drawable monthDrawable = null;
        String monthRule = activity.momentAdapter.getSectionTitle(index);
        // Text and background change only when findFirstVisibleItemPosition() differs from the index stored at the end of the
        // previous call.
        if(index != activity.unusedIndex)
        {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)activity.floatingMonthView.getLayoutParams();
            params.topMargin = 0;
            activity.floatingMonthView.setLayoutParams(params);
            monthDrawable = activity.momentAdapter.getSectionDrawable(index);
            if(monthDrawable != null)
            {
                activity.floatingMonthBg.setBackground(monthDrawable);
            }
            activity.floatingMonthText.setText(monthRule);
        }
        String monthRule2 = activity.momentAdapter.getSectionTitle(index + 1);
        // When the next row starts a different month, the label is pushed up by the first child's
        // overlap. Example: a 60 px label with the child's bottom at 40 gives topMargin −20. The
        // margin returns to 0 once bottom reaches the label height.
        if(monthRule != null && monthRule2 != null && !monthRule.equals(monthRule2) && (headView = activity.momentRecyclerView.getChildAt(0)) != null)
        {
            int floatH = activity.floatingMonthView.getHeight();
            int bottom = headView.getBottom();
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)activity.floatingMonthView.getLayoutParams();
            if(bottom < floatH)
            {
                params.topMargin = (int)((float)(bottom - floatH));
                activity.floatingMonthView.setLayoutParams(params);
            }
            else if(params.topMargin != 0)
            {
                params.topMargin = 0;
                activity.floatingMonthView.setLayoutParams(params);
            }
        }
        // Stored for the comparison above on the next scroll event.
        activity.unusedIndex = index;
    }
}
