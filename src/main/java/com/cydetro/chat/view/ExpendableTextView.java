package com.cydetro.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.cydetro.chat.model.Moment;

/**
 * Moment text that, when longer than three lines, is cut to three lines ending in a tappable
 * "show all" label. The cut is measured on the next draw (EllipsizeListener) and reported to
 * callback: onIndexSelected(visible length) for cut text, onTextLongClicked(moment id) for text
 * that fits.
 */
public class ExpendableTextView extends TextView {

    public Context context;
    public TextActionListener callback;
    EllipsizeListener preDrawListener;

    public ExpendableTextView(Context context) {
        super(context);
        this.context = context;
    }

    public ExpendableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Measures the current text on the next draw and cuts it if it runs past three lines. Only the
     * latest call acts, so a recycled row measures its current moment only.
     */
    public final void showCollapsed(String showAllLabel, Moment moment) {
        EllipsizeListener listener = new EllipsizeListener(this, showAllLabel, moment);
        listener.setTargetView(this);
        preDrawListener = listener;
        getViewTreeObserver().addOnPreDrawListener(listener);
    }
}
