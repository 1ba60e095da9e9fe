/*
 * Toggles the button row of a list item so that at most one row is open at a time. The open row is
 * tracked in the activity's topLayout, which MomentActionListener and ScrollStateListener2 also
 * hide.
 */
package com.cydetro.chat.activity;

import android.view.View;
import android.widget.RelativeLayout;

import com.cydetro.chat.R;
import com.cydetro.chat.adapter.IndexListener;

final class MomentButtonsToggleListener implements IndexListener {
 final MyMomentsProfileActivity activity;

 MomentButtonsToggleListener(MyMomentsProfileActivity myMomentsProfileActivity) {
  activity = myMomentsProfileActivity;
 }

 @Override
 public final void onIndexSelected(int index) {
  // The child index is the adapter index plus one minus the first visible position; for index 4
  // with position 2 first visible, child 3 is used.
  View itemView = activity.momentListView.getChildAt(index + 1
    - activity.momentListView.getFirstVisiblePosition());
  if (itemView.findViewById(R.id.my_moment_profile_btn_layout) != null) {
   RelativeLayout btnLayout = (RelativeLayout) itemView
     .findViewById(R.id.my_moment_profile_btn_layout);
   // A row that is shown is closed; otherwise the previously open row is hidden before this one
   // becomes topLayout.
   if (btnLayout.isShown()) {
    activity.topLayout = null;
    btnLayout.setVisibility(View.GONE);
   } else {
    if (activity.topLayout != null) {
     activity.topLayout.setVisibility(View.GONE);
    }
    activity.topLayout = btnLayout;
    btnLayout.setVisibility(View.VISIBLE);
   }
  }
 }
}
