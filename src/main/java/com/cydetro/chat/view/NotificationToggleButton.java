package com.cydetro.chat.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;
import com.facebook.rebound.SpringUtil;
import com.cydetro.chat.AttrStyleables;

/**
 * A button with two states, checked and unchecked.<br/>
 * A spring animates the transition between the two states.
 */
public class NotificationToggleButton extends View {

    private SpringSystem springSystem;

    private Spring spring;

    // Drawing tools.
    private RectF rect = new RectF();
    private Paint paint;

    // Colors for the two states of the button.
    // Default values.
    private int onColor = Color.parseColor("#ff5a5f");
    private int offColor = Color.parseColor("#b3b3b3");
    private int shadowColor = Color.parseColor("#b3b3b3");
    private int thumbColor = Color.parseColor("#ffffff");

    // Current state of the button
    private boolean checked = false;
    private int trackColor = Color.parseColor("#ffffff");

    private int trackPadding = 1;

    private int thumbSize;

    private float thumbX;
    // The thumb position and the shadow size follow the progress of the
    // spring

    private float shadowSize;
    private float radius;
    private float centerY;

    // X for thumb center at OFF state
    private float startX;
    // X for thumb center at ON state
    private float endX;
    // Left and right positions of the center of the round ends of the button
    private float leftCenterX;
    private float rightX;

    /*
     * Constructors
     */

    // Constructor without attributes; the view is not initialized.
    private NotificationToggleButton(Context context) {
        super(context);
    }

    public NotificationToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public NotificationToggleButton(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    /*
     * Animation
     */

    // Whether a toggle animates the change of state.
    private boolean animateOnToggle = true;

    /**
     * Spring overshoot pushes progress past 0..1 and the channel maps extrapolate, so each channel
     * is clamped to 0..255. With on red 255, off red 179 and progress 1.1, red maps to 255 +
     * (-0.1)(179 - 255) = 262.6, clamped to 255.
     */
    private static int clampColor(int color) {
        return Math.min(Math.max(color, 0), 255);
    }

    SimpleSpringListener springListener = new NotificationToggleSpringListener(
            this);

    /*
     * Initialization
     */

    // Apply progress of animation: update thumb position, size and color
    private void applyProgress(double progress) {
        // Progress 0 puts the thumb at startX and 1 at endX; overshoot carries it beyond either
        // end.
        thumbX = (float) SpringUtil.mapValueFromRangeToRange(progress, 0, 1,
                startX, endX);
        // The shadow shrinks from thumbSize at progress 0 to 10 at progress 1.
        shadowSize = (float) SpringUtil.mapValueFromRangeToRange(
                1 - progress, 0, 1, 10, thumbSize);

        // Animate color when the state changes
        int onB = Color.blue(onColor), onR = Color.red(onColor), onG = Color
                .green(onColor);
        int offB = Color.blue(offColor), offR = Color.red(offColor), offG = Color
                .green(offColor);
        // Progress 0 yields offColor and 1 yields onColor, channel by channel.
        int b = (int) SpringUtil.mapValueFromRangeToRange(1 - progress, 0, 1,
                onB, offB);
        int r = (int) SpringUtil.mapValueFromRangeToRange(1 - progress, 0, 1,
                onR, offR);
        int g = (int) SpringUtil.mapValueFromRangeToRange(1 - progress, 0, 1,
                onG, offG);
        trackColor = Color.rgb(clampColor(r), clampColor(g), clampColor(b));

        // Repaint
        postInvalidate();
    }

    // Lets the spring listener apply the progress of the spring
    static void applySpringProgress(NotificationToggleButton button, double progress) {
        button.applyProgress(progress);
    }

    // Get parameters on the view
    private void init(AttributeSet attrs) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeCap(Paint.Cap.ROUND);

        // Create the SpringSystem to create the spring that will animate
        // transitions
        springSystem = SpringSystem.create();
        spring = springSystem.createSpring();
        // Origami tension 50 and friction 7 give an underdamped spring, so progress overshoots
        // before settling.
        spring.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(50,
                7));

        // Indices are positions in AttrStyleables.menuAttrs; reordering that array changes which
        // attribute feeds each field.
        TypedArray ta = getContext().obtainStyledAttributes(attrs,
                AttrStyleables.menuAttrs);
        offColor = ta.getColor(1, offColor);
        onColor = ta.getColor(3, onColor);
        thumbColor = ta.getColor(4, thumbColor);
        shadowColor = ta.getColor(2, shadowColor);
        trackPadding = ta.getDimensionPixelSize(0, trackPadding);
        animateOnToggle = ta.getBoolean(5, animateOnToggle);
        // No reads from ta may follow recycle.
        ta.recycle();

        // The view starts unchecked, so the track starts in the off color.
        trackColor = offColor;
    }

    // Move to the current state, animated or at once
    private void animateToState(boolean animate) {
        // An animated change only sets the spring target; the drawing follows through the
        // listener, which is registered only while attached. The other branch applies the endpoint
        // directly and needs no listener.
        if (animate) {
            spring.setEndValue(checked ? 1 : 0);
        } else {
            spring.setCurrentValue(checked ? 1 : 0);
            applyProgress((checked ? 1 : 0));
        }
    }

    /*
     * Interaction
     */

    public final void toggle() {
        // The listener fires as soon as the state flips, before any animation ends.
        boolean animate = animateOnToggle;
        checked = !checked;
        animateToState(animate);
        if (toggleListener != null) {
            toggleListener.onSwitchChanged();
        }
    }

    private SwitchChangeListener toggleListener;

    public final void setToggleListener(SwitchChangeListener listener) {
        this.toggleListener = listener;
    }

    /**
     * toggleOn and toggleOff always animate and never call toggleListener.
     */
    public final void toggleOn() {
        checked = true;
        animateToState(true);
    }

    public final void toggleOff() {
        checked = false;
        animateToState(true);
    }

    /*
     * Drawing
     */

    @Override
    public void draw(Canvas canvas) {
        // Set canvas bounds
        rect.set(0, 0, getWidth(), getHeight());

        // Draw the track (background) of the button, which color animates
        // between on and off
        paint.setColor(trackColor);
        // Draw order matters: track, shadow, track-colored ring, then thumb, each covering the
        // last.
        canvas.drawRoundRect(rect, radius, radius, paint);

        // After layout shadowSize is 0, so no shadow is drawn until the spring reports progress.
        if (shadowSize > 0) {
            float shadowOffset = 0.5f * shadowSize;
            // The shadow runs from the thumb to the right round end.
            rect.set(thumbX - shadowOffset, centerY - shadowOffset, rightX + shadowOffset,
                    centerY + shadowOffset);
            paint.setColor(shadowColor);
            canvas.drawRoundRect(rect, shadowOffset, shadowOffset, paint);
        }

        // Draw a track-colored border around the thumb position
        rect.set(thumbX - 1 - radius, centerY - radius, thumbX + 1.1f + radius, centerY
                + radius);
        paint.setColor(trackColor);
        canvas.drawRoundRect(rect, radius, radius, paint);

        // Draw the thumb at its current position.
        float thumbOffset = 0.5f * thumbSize;
        rect.set(thumbX - thumbOffset, centerY - thumbOffset, thumbX + thumbOffset, centerY
                + thumbOffset);
        paint.setColor(thumbColor);
        canvas.drawRoundRect(rect, thumbOffset, thumbOffset, paint);
    }

    /*
     * Layout
     */

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Spring updates reach this view only between attach and detach.
        spring.addListener(springListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        spring.removeListener(springListener);
    }

    // Compute the geometry of track and thumb from the view size
    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int w = getWidth(), h = getHeight();

        // Example at 150x90 px with trackPadding 1: radius 45, centerY 45, rightX 105, startX 46,
        // endX 104, thumbSize 86.
        radius = Math.min(w, h) * 0.5f;
        centerY = radius;
        leftCenterX = radius;
        rightX = (w - radius);
        startX = leftCenterX + trackPadding;
        endX = rightX - trackPadding;
        // Thumb size follows the height, not the shorter side.
        thumbSize = h - (trackPadding * 4);

        // We are not in transition, thumbX is an endpoint
        thumbX = checked ? endX : startX;
        // Layout snaps the thumb to its endpoint and drops the shadow, ending any visible
        // transition.
        shadowSize = 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        final Resources resources = Resources.getSystem();

        // Measure the view
        super.onMeasure(
                (widthMode == MeasureSpec.UNSPECIFIED || widthMode == MeasureSpec.AT_MOST) ? MeasureSpec
                        .makeMeasureSpec((int) TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP, 50,
                                resources.getDisplayMetrics()),
                                MeasureSpec.EXACTLY)
                        : widthMeasureSpec,
                (heightMode == MeasureSpec.UNSPECIFIED || heightMode == MeasureSpec.AT_MOST) ? MeasureSpec
                        .makeMeasureSpec((int) TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP, 30,
                                resources.getDisplayMetrics()),
                                MeasureSpec.EXACTLY)
                        : heightMeasureSpec);
    }
}
