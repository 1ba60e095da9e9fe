/*
 * An emoji panel that shows BaseApplication.emojiNames in a grid and edits targetEditText. Tapping
 * a cell inserts that name at the cursor. The delete button removes the character before the
 * cursor, or the whole bracketed token when the cursor sits right after its closing "]". Each edit
 * rebuilds the field with setText and then restores the cursor, so an EmoticonsEditText target can
 * turn the names back into images. While targetEditText is null, both clicks do nothing.
 */
package com.cydetro.chat.view;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.cydetro.chat.BaseApplication;
import com.cydetro.chat.R;
import com.cydetro.chat.adapter.EmojiListAdapter;

public class EmoteInputView extends LinearLayout implements View.OnClickListener,
    AdapterView.OnItemClickListener,
    RadioGroup.OnCheckedChangeListener {
  private RadioGroup tabGroup;
  private EmoticonsEditText targetEditText;
  private GridView emotionGrid;
  private EmojiListAdapter emoticonAdapter;
  private ImageView deleteButton;
  /**
   * This chooses whether the list emojiNames or zemojiNames resolves a tapped grid position.
   */
  private boolean useDefaultEmotions;

  public EmoteInputView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initViews();
  }

  public EmoteInputView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews();
  }

  private void initViews() {
    inflate(getContext(), R.layout.common_emotionbar, this);
    emotionGrid = (GridView) findViewById(R.id.emotionbar_gv_display);
    tabGroup = (RadioGroup) findViewById(R.id.emotionbar_rg_inner);
    deleteButton = (ImageView) findViewById(R.id.emotionbar_iv_delete);
    emotionGrid.setOnItemClickListener(this);
    tabGroup.setOnCheckedChangeListener(this);
    deleteButton.setOnClickListener(this);
    emoticonAdapter = new EmojiListAdapter(getContext(), BaseApplication.emojiNames);
    emotionGrid.setAdapter(emoticonAdapter);
    useDefaultEmotions = true;
  }

  /**
   * Only the default tab is handled; any other checked id leaves the grid and the flag unchanged.
   */
  @Override public void onCheckedChanged(RadioGroup group, int checkedId) {
    switch (checkedId) {
      case R.id.emotionbar_rb_default:
        emotionGrid.setAdapter(emoticonAdapter);
        useDefaultEmotions = true;
        break;
    }
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.emotionbar_iv_delete:
        if (targetEditText != null) {
          int beforePosition = targetEditText.getSelectionStart();
          // The cursor and all indices below are taken in the same, untrimmed
          // text.
          String beforetext = targetEditText.getText().toString();
          // nothing to delete before the cursor, or the cursor lies beyond the text
          if (!TextUtils.isEmpty(beforetext) && beforePosition > 0 && beforePosition <= beforetext.length()) {
            String target = beforetext.substring(0, beforePosition);
            String after = beforetext.substring(beforePosition, beforetext.length());

            // deleteText is the single character just before the cursor.
            final String deleteText = beforetext.substring(beforePosition - 1, beforePosition);
            int leftPos = target.lastIndexOf("[");
            // The last character of target is left out of this search, so the "]" being deleted is
            // not counted. Any other "]" after the last "[" means that "[" belongs to an earlier,
            // closed token.
            int rightPos = target.substring(0, target.length() - 1).lastIndexOf("]");
            // For example, with "hi[smile]" and the cursor at 9, leftPos is 2 and rightPos is -1,
            // so the text becomes "hi" with the cursor at 2. A "]" that has no "[" before it falls
            // to the single-character branch.
            if ("]".equals(deleteText) && leftPos > rightPos && leftPos != -1) {
              targetEditText.setText(target.substring(0, leftPos) + after);
              Editable spanText = targetEditText.getText();
              if (spanText instanceof Spannable) {
                Selection.setSelection((Spannable) spanText, leftPos);
              }
            } else {
              // Only one character is removed, and the cursor moves back by one.
              targetEditText.setText(target.substring(0, beforePosition - 1) + after);
              Editable spanText = targetEditText.getText();
              if (spanText instanceof Spannable) {
                Selection.setSelection((Spannable) spanText, beforePosition - 1);
              }
            }
          }
        }
        break;
    }
  }

  @Override public void onItemClick(AdapterView adapterView, View view, int pos, long id) {
    // The grid position indexes the same list that backs the adapter in use.
    String emotionCharacter = useDefaultEmotions ? (String) BaseApplication.emojiNames.get(pos)
        : (String) BaseApplication.zemojiNames.get(pos);
    if (targetEditText != null && !TextUtils.isEmpty(emotionCharacter)) {
      int curPosition = targetEditText.getSelectionStart();
      // insert changes the Editable in place, and the later setText sends the result back through
      // the field's own setText. The cursor then lands after the inserted name, for example at 3 +
      // 7 = 10 for a seven-character name inserted at 3.
      targetEditText.setText(targetEditText.getText().insert(curPosition, emotionCharacter));
      Editable spanText = targetEditText.getText();
      if (spanText instanceof Spannable) {
        Selection.setSelection((Spannable) spanText, curPosition + emotionCharacter.length());
      }
    }
  }
}
