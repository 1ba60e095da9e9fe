package com.cydetro.chat.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.cydetro.chat.BaseApplication;

/**
 * Text view that shows each known emoji name in its text ("[em1]", "[zemoji3]"...) as the emoji's
 * image, sized to the text.
 */
public class EmoticonsTextView extends TextView {

  public EmoticonsTextView(Context context) {
    super(context);
  }

  public EmoticonsTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public EmoticonsTextView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override public void setText(CharSequence text, BufferType type) {
    if (!TextUtils.isEmpty(text)) super.setText(applyEmoticons(text), type);
    else super.setText(text, type);
  }

  /** The width the text needs on one line, emoji images included. */
  public final float getTextWidth() {
    return Layout.getDesiredWidth(getText(), getPaint());
  }

  /**
   * Puts an image span over each bracketed word ("[em10]") that names an emoji with a drawable;
   * other text stays as it is.
   */
  private CharSequence applyEmoticons(CharSequence text) {
    SpannableStringBuilder builder = new SpannableStringBuilder(text);
    int size = (int) getTextSize();
    String s = text.toString();
    int i = 0;
    while (i < s.length()) {
      String name = null;
      if (s.charAt(i) == '[') {
        int end = s.indexOf(']', i);
        if (end > i) {
          name = s.substring(i, end + 1);
        }
      }
      Object resId = name == null ? null : BaseApplication.emojiResIds.get(name);
      if (resId instanceof Integer && (Integer) resId != 0) {
        Drawable d = getResources().getDrawable((Integer) resId);
        d.setBounds(0, 0, size, size);
        builder.setSpan(new ImageSpan(d, ImageSpan.ALIGN_BOTTOM), i, i + name.length(),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        i += name.length();
      } else {
        i++;
      }
    }
    return builder;
  }
}
