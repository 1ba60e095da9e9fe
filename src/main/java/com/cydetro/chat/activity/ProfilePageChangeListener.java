/*
 * Keeps the profile screen in step with its two-page ViewPager. On the user's own profile it swaps
 * and crossfades the top bar's right button between the photo and edit icons. While pages move, it
 * hides the floating month, flags a horizontal swipe and moves the pager's side margin according
 * to the drag distance.
 */
package com.cydetro.chat.activity;

import android.widget.LinearLayout;

import com.cydetro.chat.R;

final class ProfilePageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener
{
    final PeopleProfileActivity activity;

    ProfilePageChangeListener(PeopleProfileActivity a)
    {
        activity = a;
    }

    @Override
    public final void onPageSelected(int position) {
        // On other people's profiles the right button stays unchanged.
        if(activity.isMyProfile)
        {
            if (position == 0)
            {
                activity.topBar.setRightFirstBackground(activity.getResources().getDrawable(R.drawable.people_profile_photo));
            }
            else if (position == 1)
            {
                activity.topBar.setRightFirstBackground(activity.getResources().getDrawable(R.drawable.people_profile_edit));
            }
        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Called on every scroll step, even when the offset is 0.
        activity.showFooter();
        if (positionOffset != 0.0F)
        {
            activity.hideFloatingMonth();
            activity.isHorizontalSwipe = true;
        }
        else
        {
            activity.isHorizontalSwipe = false;
        }
        if(activity.rootLayout != null)
        {
            activity.rootLayout.invalidate();
        }
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)activity.viewPager.getLayoutParams();
        // Margins stay as they are when the drag offset is 0. Example: with screenWidth4 at 1080,
        // an offset of 600 px puts nextPageWidth on the left, while 400 px puts it on the right.
        if(positionOffsetPixels != 0)
        {
            if(positionOffsetPixels > activity.screenWidth4 / 2)
            {
                layoutParams.setMargins(activity.nextPageWidth, 0, 0, 0);
            }
            else
            {
                layoutParams.setMargins(0, 0, activity.nextPageWidth, 0);
            }
            activity.viewPager.setLayoutParams(layoutParams);
        }
        if(activity.isMyProfile)
        {
            int pageIndex = activity.viewPager.getCurrentItem();
            if (pageIndex == 0)
            {
                if (position == 0)
                {
                    // Crossfade: between 0 and 0.5 the photo icon fades out, so offset 0.25 gives
                    // alpha 0.5. Above 0.5 the edit icon fades in, so 0.75 also gives alpha 0.5.
                    // Offsets of exactly 0 or 0.5 leave the button unchanged.
                    if (positionOffset > 0.0F && positionOffset < 0.5D)
                    {
                        activity.topBarRightButton.setBackground(activity.getResources().getDrawable(R.drawable.people_profile_photo));
                        activity.topBarRightButton.setAlpha(1.0F - 2.0F * positionOffset);
                    }
                    else if(positionOffset > 0.5D)
                    {
                        activity.topBarRightButton.setBackground(activity.getResources().getDrawable(R.drawable.people_profile_edit));
                        activity.topBarRightButton.setAlpha(-1.0F + 2.0F * positionOffset);
                    }
                }
            }
            else if (pageIndex == 1)
            {
                // Same crossfade as on page 0, checked in the opposite order; on either page only
                // position 0 is handled.
                if (position == 0)
                {
                    if(positionOffset > 0.5D)
                    {
                        activity.topBarRightButton.setBackground(activity.getResources().getDrawable(R.drawable.people_profile_edit));
                        activity.topBarRightButton.setAlpha(-1.0F + 2.0F * positionOffset);
                    }
                    else if (positionOffset > 0.0F && positionOffset < 0.5D)
                    {
                        activity.topBarRightButton.setBackground(activity.getResources().getDrawable(R.drawable.people_profile_photo));
                        activity.topBarRightButton.setAlpha(1.0F - 2.0F * positionOffset);
                    }
                }
            }
        }
    }

    /**
     * Scroll state changes need no handling here.
     */
    @Override
    public final void onPageScrollStateChanged(int state)
    {
    }
}
