/*
 * Sizes the profile screen once its first layout pass has produced real view heights. It then
 * stores on the activity the scroll bounds, the header fade range and the top bar offset derived
 * from those heights.
 */
package com.cydetro.chat.activity;

import android.content.Context;
import android.graphics.Rect;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cydetro.chat.R;

final class ProfileLayoutInitListener implements ViewTreeObserver.OnGlobalLayoutListener
{
    final PeopleProfileActivity activity;

    ProfileLayoutInitListener(PeopleProfileActivity a)
    {
        activity = a;
    }

    @Override
    public final void onGlobalLayout()
    {
        // Removed first so this setup runs only once. The heights read below are only meaningful
        // after layout, which is why the work waits for this callback.
        activity.rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        activity.topBarAlpha = activity.viewPager.getY();
        int topBarHeight = (int)activity.getResources().getDimension(R.dimen.title_bar_height);
        int screenHeight = ((WindowManager)activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // pageIndex holds the top edge of the window's visible frame, which is subtracted from the
        // height given to the pager.
        activity.pageIndex = rect.top;
        // Example: a 1920 px screen, a 144 px title bar and a frame top of 72 give the pager 1704
        // px.
        int viewPagerHeight = screenHeight - topBarHeight - activity.pageIndex;
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)activity.rootLayout.getLayoutParams();
        layoutParams.height = activity.rootLayout.getHeight() + activity.headerLayout.getHeight() - activity.topBar.getHeight();
        LinearLayout.LayoutParams viewLayoutParams = (LinearLayout.LayoutParams)activity.viewPager.getLayoutParams();
        viewLayoutParams.height = viewPagerHeight;
        activity.viewPager.setLayoutParams(viewLayoutParams);
        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams)activity.footerLayout.getLayoutParams();
        layoutParams2.setMargins(0, 0, 0, activity.headerLayout.getHeight() - activity.topBar.getHeight());
        activity.footerLayout.setLayoutParams(layoutParams2);
        layoutParams2 = (RelativeLayout.LayoutParams)activity.momentTopLayout.getLayoutParams();
        int margin = (int)activity.getResources().getDimension(R.dimen.people_profile_to_top_view_margin_right);
        layoutParams2.setMargins(0, 0, margin, 0);
        activity.momentTopLayout.setLayoutParams(layoutParams2);

        // Example: a 600 px header, a 144 px top bar and pageIndex 72 give scrollMinY -384,
        // scrollMaxY 72 and alphaRange 456.
        activity.scrollMinY = -(activity.headerLayout.getHeight() - activity.topBar.getHeight() - activity.pageIndex);
        activity.scrollMaxY = activity.pageIndex;
        activity.alphaRange = activity.headerLayout.getHeight() - activity.topBar.getHeight();
        int[] location = new int[2];
        // avatarOffset keeps the y position of the top bar's root layout within the window.
        activity.topBar.rootLayout.getLocationInWindow(location);
        activity.avatarOffset = location[1];
    }
}
