/*
 * Checks two text views. EmoticonsTextView gets a string that mixes known emoji names, an unknown
 * bracketed word and an unclosed bracket; the test then reads back which ranges carry ImageSpans
 * and which drawable each span was created from. ExpendableTextView is laid out at 400 px with its
 * lines broken by newlines, and a pre-draw pass decides whether to cut the text. A Calls list logs
 * every callback as a string, so both the order and the arguments are compared in one assertion.
 */
package com.cydetro.chat.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;

import com.cydetro.chat.R;
import com.cydetro.chat.model.Moment;
import com.cydetro.chat.model.User;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Emoji names in text show as the app's emoji images; long moment text is cut to three lines and opens on "show all". */
@RunWith(RobolectricTestRunner.class)
public class TextViewsTest {

    @Test
    public void emojiNamesShowAsTheirImagesAndOtherBracketsStayText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EmoticonsTextView view = new EmoticonsTextView(activity);
        view.setText("hi [em1] [nope] [zemoji3][em2 [");

        Spanned text = (Spanned) view.getText();
        // The characters stay as typed; emoji are spans laid over them, so toString still returns
        // the input.
        assertEquals("hi [em1] [nope] [zemoji3][em2 [", text.toString());
        ImageSpan[] spans = text.getSpans(0, text.length(), ImageSpan.class);
        assertEquals(2, spans.length);
        List<String> covered = new ArrayList<>();
        for (ImageSpan span : spans) {
            covered.add(text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString());
            // Each image's width equals the view's text size, which keeps an emoji the size of the
            // letters around it.
            assertEquals((int) view.getTextSize(), span.getDrawable().getBounds().width());
        }
        assertTrue(covered.toString(), covered.contains("[em1]") && covered.contains("[zemoji3]"));
        for (ImageSpan span : spans) {
            // "[em1]" starts at index 3, right after "hi ", and the only other span is
            // "[zemoji3]", so a span's start tells which resource it should come from.
            int expected = text.getSpanStart(span) == 3 ? R.drawable.em1 : R.drawable.zemoji_e3;
            assertEquals(expected, shadowOf(span.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void longTextIsCutToThreeLinesEndingInShowAllWhichOpensIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // lines broken by hand (the host measures no text widths)
        String full = "Sunday at the lake\nwe swam\nthen a picnic\nand a long walk home";
        String label = activity.getString(R.string.cAndl_btn_3);
        Moment moment = new Moment();
        moment.setId("m1");
        moment.setText(full);
        moment.setUser(new User());
        Calls calls = new Calls();
        ExpendableTextView view = shown(activity, full, calls);

        // A recycled row measured twice: only the last request acts.
        view.showCollapsed(label, moment);
        view.showCollapsed(label, moment);
        // The end offset of the third line (index 2) is where a three-line cut falls, and it is
        // also the index the view reports.
        int end = view.getLayout().getLineEnd(2);
        view.getViewTreeObserver().dispatchOnPreDraw();
        assertEquals("[index " + end + "]", calls.toString());
        Spanned cut = (Spanned) view.getText();
        // The label takes the place of the last label.length() characters before that end, so the
        // cut text is exactly end characters long.
        assertEquals(full.substring(0, end - label.length()) + label, cut.toString());

        // Searching only the final character finds the span that covers the label.
        ClickableSpan[] showAll = cut.getSpans(cut.length() - 1, cut.length(), ClickableSpan.class);
        assertEquals(1, showAll.length);
        assertEquals(cut.length() - label.length(), cut.getSpanStart(showAll[0]));
        showAll[0].onClick(view);
        assertEquals(full, view.getText().toString());
        // Opening the text adds "selected m1": the callback gets the moment's id, logged after the
        // earlier index call.
        assertEquals("[index " + end + ", selected m1]", calls.toString());

        Calls shortCalls = new Calls();
        ExpendableTextView fits = shown(activity, "one two", shortCalls);
        fits.showCollapsed(label, moment);
        fits.getViewTreeObserver().dispatchOnPreDraw();
        assertEquals("one two", fits.getText().toString());
        // Text that fits is left whole and produces no index call; only "long m1" is logged.
        assertEquals("[long m1]", shortCalls.toString());
    }

    /**
     * Measures at an exact 400 px width with an unspecified height and then lays out at the
     * measured height, so getLayout() already exists when showCollapsed runs. The callback field
     * is assigned directly.
     */
    private static ExpendableTextView shown(Activity activity, String text, TextActionListener calls) {
        ExpendableTextView view = new ExpendableTextView(activity);
        view.setText(text);
        view.callback = calls;
        activity.setContentView(view);
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.UNSPECIFIED, 0));
        view.layout(0, 0, 400, view.getMeasuredHeight());
        return view;
    }

    /**
     * Extends ArrayList so that toString gives the bracketed, comma-separated log compared in the
     * assertions.
     */
    private static final class Calls extends ArrayList<String> implements TextActionListener {
        @Override
        public void onTextSelected(String text) {
            add("selected " + text);
        }

        @Override
        public void onIndexSelected(int index) {
            add("index " + index);
        }

        @Override
        public void onTextLongClicked(String text) {
            add("long " + text);
        }
    }
}
