/*
 * Watches the group description field and keeps the Next control's look and the activity's isReady
 * flag in step with it. The text is stored untrimmed in presentationText, and Next counts as ready
 * only when that text is longer than 15 characters. The other text callbacks do nothing.
 */
package com.cydetro.chat.activity.createGroup;

import android.content.res.ColorStateList;
import android.graphics.drawable.StateListDrawable;
import android.text.Editable;
import android.text.TextWatcher;

import com.cydetro.chat.R;

final class CreatePresentationTextWatcher implements TextWatcher {
    final CreateGroupPresentationActivity activity;

    CreatePresentationTextWatcher(CreateGroupPresentationActivity activity) { this.activity = activity; }

    public final void afterTextChanged(Editable editable) {
        this.activity.presentationText = this.activity.descriptionInput.getText().toString();
        // The length test alone already excludes empty text. A 15-character description leaves
        // Next disabled, while 16 characters, spaces included, enable it.
        if (!this.activity.presentationText.equals("") && this.activity.presentationText.length() > 15) {
            ColorStateList colorStateList = this.activity.context.getResources().getColorStateList(R.color.text_click_selector);
            if (null != colorStateList) {
                this.activity.nextButton.setTextColor(colorStateList);
            }

            // 16842919 is android.R.attr.state_pressed; the negative value means "not pressed"
            StateListDrawable enabledBackground;
            (enabledBackground = new StateListDrawable()).addState(new int[]{-16842919}, this.activity.context.getResources().getDrawable(R.color.top_bar_transparent));
            // The pressed state shows top_bar_white only while the text is ready, so a press gives
            // visible feedback.
            enabledBackground.addState(new int[]{16842919}, this.activity.context.getResources().getDrawable(R.color.top_bar_white));
            this.activity.nextLayout.setBackground(enabledBackground);

            this.activity.isReady = true;
        } else {
            this.activity.nextButton.setTextColor(this.activity.getResources().getColor(R.color.divider_line_hint));
            StateListDrawable disabledBackground;
            (disabledBackground = new StateListDrawable()).addState(new int[]{-16842919}, this.activity.context.getResources().getDrawable(R.color.top_bar_transparent));
            // Both states are transparent, so pressing a disabled Next shows no change.
            disabledBackground.addState(new int[]{16842919}, this.activity.context.getResources().getDrawable(R.color.top_bar_transparent));
            this.activity.nextLayout.setBackground(disabledBackground);

            this.activity.isReady = false;
        }

        if (null != this.activity.groupDraft) {
            this.activity.groupDraft.setAvatarUrl(this.activity.presentationText);
        }

    }

    public final void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
    }

    public final void onTextChanged(CharSequence sequence, int start, int before, int count) {
    }
}
