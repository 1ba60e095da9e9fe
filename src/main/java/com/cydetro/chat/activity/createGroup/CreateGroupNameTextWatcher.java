/*
 * Watches the group name field on the create-name screen and keeps the clear button, the Next
 * control's look and the nextEnabled flag in step with the text. afterTextChanged stores the
 * trimmed name in the activity and copies it into the draft group. onTextChanged only toggles the
 * clear button. Next is enabled only when an avatar bitmap is set and the trimmed name has at
 * least two characters.
 */
package com.cydetro.chat.activity.createGroup;

import android.content.res.ColorStateList;
import android.graphics.drawable.StateListDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.cydetro.chat.R;

final class CreateGroupNameTextWatcher implements TextWatcher {
    final CreateGroupCreateNameActivity activity;

    CreateGroupNameTextWatcher(CreateGroupCreateNameActivity activity) { this.activity = activity; }

    public final void afterTextChanged(Editable editable) {
        // Trimming turns "  ab " into "ab", so leading and trailing spaces never count toward the
        // length check.
        this.activity.groupName = this.activity.nameInput.getText().toString().trim();
        if (!this.activity.groupName.equals("") && this.activity.avatarBitmap != null) {
            // A single character such as "a" leaves Next disabled even with an avatar, while "ab"
            // with an avatar enables it.
            if (this.activity.groupName.length() >= 2) {
                ColorStateList colorStateList = this.activity.context.getResources().getColorStateList(R.color.text_click_selector);
                if (null != colorStateList) {
                    this.activity.nextText.setTextColor(colorStateList);
                }

                // 16842919 is android.R.attr.state_pressed; the negative value means "not pressed"
                StateListDrawable enabledBackground;
                (enabledBackground = new StateListDrawable()).addState(new int[]{-16842919}, this.activity.context.getResources().getDrawable(R.color.top_bar_transparent));
                enabledBackground.addState(new int[]{16842919}, this.activity.context.getResources().getDrawable(R.color.top_bar_white));
                // When enabled, the background is transparent at rest and top_bar_white while
                // pressed, so a press gives visible feedback.
                this.activity.nextLayout.setBackground(enabledBackground);

                this.activity.nextEnabled = true;
            } else {
                this.activity.nextText.setTextColor(this.activity.getResources().getColor(R.color.divider_line_hint));
                StateListDrawable disabledBackground;
                (disabledBackground = new StateListDrawable()).addState(new int[]{-16842919}, this.activity.context.getResources().getDrawable(R.color.top_bar_transparent));
                // Both states are transparent here, so pressing a disabled Next shows no change.
                disabledBackground.addState(new int[]{16842919}, this.activity.context.getResources().getDrawable(R.color.top_bar_transparent));
                this.activity.nextLayout.setBackground(disabledBackground);

                this.activity.nextEnabled = false;
            }
        } else {
            // This branch is reached for an empty name or a missing avatar, whatever the name's
            // length.
            this.activity.nextText.setTextColor(this.activity.getResources().getColor(R.color.divider_line_hint));
            StateListDrawable disabledBackground;
            (disabledBackground = new StateListDrawable()).addState(new int[]{-16842919}, this.activity.context.getResources().getDrawable(R.color.top_bar_transparent));
            disabledBackground.addState(new int[]{16842919}, this.activity.context.getResources().getDrawable(R.color.top_bar_transparent));
            this.activity.nextLayout.setBackground(disabledBackground);

            this.activity.nextEnabled = false;
        }

        if (null != this.activity.draftGroup) {
            // This runs on every change, so the draft holds the trimmed name even when it is empty
            // or too short.
            this.activity.draftGroup.setName(this.activity.groupName);
        }

    }

    public final void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
    }

    public final void onTextChanged(CharSequence sequence, int start, int before, int count) {
        // This uses the raw length, so a name made only of spaces still shows the clear button
        // although the trimmed name is empty.
        if (sequence.length() > 0) {
            this.activity.clearButton.setVisibility(View.VISIBLE);
            this.activity.clearButton.setClickable(true);
        } else {
            this.activity.clearButton.setVisibility(View.GONE);
        }

    }
}
