/*
 * An EditText that, each time non-empty text is set, covers every match of a known emoji name with
 * an ImageSpan of its bitmap, so the name text stays underneath the picture. The matching pattern
 * is rebuilt from BaseApplication.allEmojiNames on every call, and the bitmap resource ids come
 * from BaseApplication.emojiResIds.
 */
package com.cydetro.chat.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

import com.cydetro.chat.BaseApplication;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmoticonsEditText extends EditText {

  public EmoticonsEditText(Context context) {
    super(context);
  }

  public EmoticonsEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public EmoticonsEditText(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override public void setText(CharSequence text, TextView.BufferType type) {
    // Empty or null text skips the pattern work and is set as given.
    if (!TextUtils.isEmpty(text)) super.setText(applyEmoticons(text), type);
    else super.setText(text, type);
  }

  /**
   * Names with no resource id, or whose bitmap fails to decode, stay as plain text. Any exception
   * returns the original text with no spans.
   */
  private CharSequence applyEmoticons(CharSequence text) {
    try {
      SpannableStringBuilder builder = new SpannableStringBuilder(text);
      Matcher matcher = buildEmoticonPattern().matcher(text);
      while (matcher.find()) {
        if (BaseApplication.emojiResIds.containsKey(matcher.group())) {
          int idOfEmoticon = (Integer) BaseApplication.emojiResIds.get(matcher.group());
          Bitmap bitmap = BitmapFactory.decodeResource(getResources(), idOfEmoticon);
          if (bitmap != null) {
            ImageSpan imageSpan = new ImageSpan(getContext(), bitmap);
            builder.setSpan(imageSpan, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
          }
        }
      }

      return builder;
    } catch (Exception ex) {
    }
    return text;
  }

  /**
   * The pattern is one alternation of quoted names in list order. At each position the first
   * listed name that matches wins, so a name that is a prefix of a later one hides the longer one.
   * An empty list leaves just ")", which fails to compile, and applyEmoticons catches that.
   */
  private static Pattern buildEmoticonPattern() {
    // The capacity is only a starting size; the builder grows as needed.
    StringBuilder patternString = new StringBuilder(BaseApplication.allEmojiNames.size() * 3);

    patternString.append('(');

    // Build a regex pattern that finds any of the String from the list
    for (int l = 0; l < BaseApplication.allEmojiNames.size(); l++) {
      String name = (String) BaseApplication.allEmojiNames.get(l);
      patternString.append(Pattern.quote(name));
      patternString.append('|');
    }

    // Replaces the last | with a )
    patternString.replace(patternString.length() - 1, patternString.length(), ")");

    return Pattern.compile(patternString.toString());
  }
}
