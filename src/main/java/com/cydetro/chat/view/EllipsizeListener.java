/*
 * Runs once before a text view is drawn and shortens its text to three lines with a trailing
 * suffix. When the text fits, it instead reports the content's id and applies the content's stored
 * spans with no callback. In both cases the spans go through MomentHelper.applyTextSpans, and it
 * returns true so drawing continues.
 */
package com.cydetro.chat.view;

import android.text.Layout;
import android.view.ViewTreeObserver;

import com.cydetro.chat.model.MessageAnchor;
import com.cydetro.chat.model.Moment;
import com.cydetro.chat.util.MomentHelper;

import java.util.List;

final class EllipsizeListener implements ViewTreeObserver.OnPreDrawListener {

    final ExpendableTextView textView;
    private String suffix;
    private int maxLines;
    private ExpendableTextView targetView;
    private Moment contentParser;

    public EllipsizeListener(ExpendableTextView view, String suffix, Moment contentParser) {
        this.textView = view;
        this.maxLines = 3;
        this.suffix = suffix;
        this.contentParser = contentParser;
    }

    public final void setTargetView(ExpendableTextView targetView) {
        this.targetView = targetView;
    }

    @Override
    public final boolean onPreDraw() {
        Layout layout;
        int position;
        int end;

        // The listener removes itself first, so each registration triggers exactly one pass.
        textView.getViewTreeObserver().removeOnPreDrawListener(this);

        // Acts only while targetView still holds this listener, so a newer listener supersedes an
        // older pending one. setTargetView must have been called beforehand.
        if (targetView.preDrawListener != null && targetView.preDrawListener.equals(this)) {
            if ((maxLines > 0) && (textView.getLineCount() > maxLines)) {
                position = maxLines - 1;
                layout = textView.getLayout();
                end = layout.getLineEnd(position);
                textView.callback.onIndexSelected(end);

                String text;
                // The cut leaves room for the suffix. If line three ends at index 120 and the
                // suffix is 4 chars long, 116 chars are kept plus the suffix. Very short text
                // clamps the kept length at 0.
                int maxLength = (end - suffix.length() < 0 ? 0 : end - suffix.length());

                text = textView.getText().subSequence(0, maxLength) + suffix;
                List list = contentParser.findTagSpans(text);
                // 末尾追加“展开”锚点
                MessageAnchor messageAnchor = new MessageAnchor();
                messageAnchor.setType(4);
                // Type-4 anchor over the suffix, given as start position and length, for example
                // 116 and 4.
                messageAnchor.setPos(new int[]{text.length() - suffix.length(), suffix.length()});
                list.add(messageAnchor);
                MomentHelper.applyTextSpans(textView.context, textView, list, text, contentParser, textView.callback);
            } else {
                textView.callback.onTextLongClicked(contentParser.getId());
                MomentHelper.applyTextSpans(textView.context, textView, contentParser.getTagSpans(), textView.getText().toString(), contentParser, null);
            }
        }

        return true;
    }
}
