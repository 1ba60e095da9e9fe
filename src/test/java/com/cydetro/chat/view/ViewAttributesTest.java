/*
 * Makes three checks on the custom views' attributes. The first pins each AttrStyleables array to
 * the R.attr ids in a fixed order. The second builds a TopBarView from a Robolectric attribute set
 * and checks which title and button areas are shown. The third toggles a LoadingView footer and
 * checks its loading row.
 */
package com.cydetro.chat.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cydetro.chat.AttrStyleables;
import com.cydetro.chat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The views' own attributes keep the ids AttrStyleables lists, and the views read them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ViewAttributesTest {

    @Test
    public void attributeIdsAreTheNumbersAttrStyleablesLists() {
        // assertArrayEquals compares entry by entry, so a reordered array fails just as a changed
        // one does.
        assertArrayEquals(AttrStyleables.sliderAttrs, new int[] {R.attr.arrowTop, R.attr.arrowLength,
                R.attr.arrowLowerOffset, R.attr.arrowTipOffset, R.attr.arrowWidth, R.attr.arrowDirection});
        assertArrayEquals(AttrStyleables.badgeAttrs, new int[] {R.attr.strokeColor, R.attr.strokeTextColor});
        assertArrayEquals(AttrStyleables.chipAttrs, new int[] {R.attr.tagItemSpacing, R.attr.tagHorizontalSpacing,
                R.attr.tagMarginLeft, R.attr.tagMarginRight, R.attr.tagMarginTop, R.attr.tagMarginBottom,
                R.attr.tagItemHeight});
        assertArrayEquals(AttrStyleables.menuAttrs, new int[] {R.attr.toggleBorderWidth, R.attr.toggleOffColor,
                R.attr.toggleBorderColor, R.attr.toggleOnColor, R.attr.toggleSpotColor, R.attr.toggleAnimate});
        // recyclerAttrs is long; only its first and twenty-first entries are pinned here.
        assertEquals(R.attr.topBarTitle, AttrStyleables.recyclerAttrs[0]);
        assertEquals(R.attr.rightSecondTextSize, AttrStyleables.recyclerAttrs[20]);
        assertArrayEquals(AttrStyleables.stepperAttrs, new int[] {R.attr.roundBorderWidth, R.attr.roundOuterColor,
                R.attr.roundInnerColor});
        // Pins topBarTitle's generated id to one exact value, so any change to the resource
        // numbering fails this test.
        assertEquals(0x7F0100FB, R.attr.topBarTitle);
    }

    @Test
    public void topBarBuildsItsTitleAndButtonsFromItsAttributes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Values are given as strings and converted to each attribute's format, which is why the
        // button counts are written "1" and "0".
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.topBarTitle, "Moments")
                .addAttribute(R.attr.leftButtonCount, "1")
                .addAttribute(R.attr.leftFirstText, "Back")
                .addAttribute(R.attr.rightButtonCount, "0")
                .build();
        TopBarView bar = new TopBarView(activity, attrs);

        assertEquals("Moments", ((TextView) bar.findViewById(R.id.topbar_title)).getText().toString());
        // The title area is visible because a title was set.
        assertEquals(View.VISIBLE, bar.findViewById(R.id.topbar_middle_layout).getVisibility());
        assertEquals(View.VISIBLE, bar.findViewById(R.id.left_first_btn_layout).getVisibility());
        assertEquals("Back", ((Button) bar.findViewById(R.id.left_first_btn)).getText().toString());
        // A left count of 1 shows only the first left button; the second stays GONE, and a right
        // count of 0 hides the right side as well.
        assertEquals(View.GONE, bar.findViewById(R.id.left_second_btn_layout).getVisibility());
        assertEquals(View.GONE, bar.findViewById(R.id.right_first_btn_layout).getVisibility());
    }

    @Test
    public void loadingFooterShowsAndHidesItsLoadingRow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoadingView footer = new LoadingView(activity);
        // The row is looked up once; setLoading switches it between VISIBLE and GONE, so a footer
        // that is not loading takes no space.
        View row = footer.findViewById(R.id.load_layout);
        footer.setLoading(true);
        assertEquals(View.VISIBLE, row.getVisibility());
        footer.setLoading(false);
        assertEquals(View.GONE, row.getVisibility());
    }
}
