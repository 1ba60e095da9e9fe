/*
 * Keeps the three location tabs in step with the pager. While pages scroll it slides the indicator
 * line and cross-fades each tab's text colour, with common_text_color_2 marking the tab being
 * reached and edittext_editable marking the others. Selection and scroll-state events are ignored,
 * so all visual change comes from onPageScrolled. It reads tabWidth, lineLayout and the three tab
 * buttons directly from the activity.
 */
package com.cydetro.chat.activity.createGroup;

import android.animation.ArgbEvaluator;

import com.cydetro.chat.R;

public final class CreateGroupLocationPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
   final CreateGroupSelectLocationTabActivity activity;

   public CreateGroupLocationPageChangeListener(CreateGroupSelectLocationTabActivity activity) {
      this.activity = activity;
   }

   public final void onPageSelected(int value) {
   }

   // Moves the tab indicator and blends the tab text colors while the pager scrolls
   public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      // The offset is tabWidth times the fractional page index, and the cast drops any fraction;
      // with tabWidth 200, position 0 and offset 0.5 it gives 100.
      int scrollX = (int)(this.activity.tabWidth * positionOffset + this.activity.tabWidth * position);
      // scrollTo with a negative x shifts the layout's content right, so the line moves right as
      // the pager heads to later pages.
      this.activity.lineLayout.scrollTo(-scrollX, 0);
      ArgbEvaluator firstEvaluator = new ArgbEvaluator();
      ArgbEvaluator secondEvaluator = new ArgbEvaluator();
      ArgbEvaluator thirdEvaluator = new ArgbEvaluator();
      if (position == 0) {
         // Between the first two pages the first tab fades from common_text_color_2 to
         // edittext_editable as the offset runs from 0 to 1, and the second tab does the reverse.
         int firstColor = ((Integer)firstEvaluator.evaluate(positionOffset, this.activity.getResources().getColor(R.color.common_text_color_2), this.activity.getResources().getColor(R.color.edittext_editable))).intValue();
         int secondColor = ((Integer)secondEvaluator.evaluate(positionOffset, this.activity.getResources().getColor(R.color.edittext_editable), this.activity.getResources().getColor(R.color.common_text_color_2))).intValue();
         // Both ends are edittext_editable, so the third tab keeps that colour at any offset.
         int thirdColor = ((Integer)thirdEvaluator.evaluate(positionOffset, this.activity.getResources().getColor(R.color.edittext_editable), this.activity.getResources().getColor(R.color.edittext_editable))).intValue();
         this.activity.firstTabButton.setTextColor(firstColor);
         this.activity.secondTabButton.setTextColor(secondColor);
         this.activity.thirdTabButton.setTextColor(thirdColor);
      } else if (position == 1) {
         int firstColor = ((Integer)firstEvaluator.evaluate(positionOffset, this.activity.getResources().getColor(R.color.edittext_editable), this.activity.getResources().getColor(R.color.edittext_editable))).intValue();
         // Between the second and third pages the highlight passes from the second tab to the
         // third, while the first tab stays edittext_editable.
         int secondColor = ((Integer)secondEvaluator.evaluate(positionOffset, this.activity.getResources().getColor(R.color.common_text_color_2), this.activity.getResources().getColor(R.color.edittext_editable))).intValue();
         int thirdColor = ((Integer)thirdEvaluator.evaluate(positionOffset, this.activity.getResources().getColor(R.color.edittext_editable), this.activity.getResources().getColor(R.color.common_text_color_2))).intValue();
         this.activity.firstTabButton.setTextColor(firstColor);
         this.activity.secondTabButton.setTextColor(secondColor);
         this.activity.thirdTabButton.setTextColor(thirdColor);
      } else {
         // Position 2 or higher uses fixed colours with the third tab highlighted and ignores the
         // offset.
         this.activity.firstTabButton.setTextColor(this.activity.getResources().getColor(R.color.edittext_editable));
         this.activity.secondTabButton.setTextColor(this.activity.getResources().getColor(R.color.edittext_editable));
         this.activity.thirdTabButton.setTextColor(this.activity.getResources().getColor(R.color.common_text_color_2));
      }

   }

   public final void onPageScrollStateChanged(int value) {
   }
}
