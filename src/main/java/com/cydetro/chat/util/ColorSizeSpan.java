/*
 * Applies an optional text color and size to the paint each time the spanned text is drawn; a null
 * field leaves that attribute as the paint already has it.
 */
package com.cydetro.chat.util;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.CharacterStyle;

public final class ColorSizeSpan extends CharacterStyle {
    Context context;
    Float textSize;
    Integer color;

    public ColorSizeSpan(Context context, Float textSize, Integer color) {
        this.context = context;
        this.textSize = textSize;
        this.color = color;
    }

    /**
     * color holds a color resource id, resolved through the context's resources on every draw.
     * textSize goes to setTextSize, which takes pixels.
     */
    public final void updateDrawState(TextPaint drawState) {
        if (color != null) {
            drawState.setColor(this.context.getResources().getColor(this.color));
        }
        if (textSize != null) {
            drawState.setTextSize(this.textSize);
        }
    }
}
