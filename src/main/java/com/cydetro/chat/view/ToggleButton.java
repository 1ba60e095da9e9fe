/*
 * Draws an animated on/off switch. One Rebound spring value, 0 for off and 1 for on, drives the
 * thumb position, the fill color and the border band. Attributes supply the colors and the border
 * width. onLayout derives the geometry from the view size, and updateAnimation turns each spring
 * value into thumbX, shadowSize and currentColor for draw to paint. toggle, turnOn and turnOff set
 * checked and then either animate the spring or jump it. The spring listener is registered only
 * while the view is attached to a window.
 */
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
 * Toggle animated button view
 * Default size 50x30 dp
 */
public class ToggleButton extends View {

    private int onColor = Color.parseColor("#ff5a5f");
    private int offColor = Color.parseColor("#b3b3b3");
    private int borderColor = Color.parseColor("#b3b3b3");
    private int thumbColor = Color.parseColor("#ffffff");
    private int currentColor = Color.parseColor("#ffffff");
    private boolean checked = false;
    private int thumbDiameter;
    private float radius;
    private int borderWidth = 1;
    private float thumbX;      // current x center position
    private float minThumbX;   // min x position
    private float maxThumbX;   // max x position
    private float centerY;     // y position
    private float leftCenterX;
    private float rightCenterX;
    private float shadowSize;
    private Paint paint;
    private RectF rect = new RectF();
    private SpringSystem springSystem;
    private Spring spring;
    private ToggleStateListener toggleListener;

    boolean animated = true;
    SimpleSpringListener springListener = new ToggleSpringListener(this);

    /**
     * Keeps a channel in 0..255, because a spring value outside 0..1 would push the interpolation
     * past both endpoint colors.
     */
    private static int clampColor(int value) {
        return Math.min(Math.max(value, 0), 255);
    }

    /**
     * This constructor is private and skips initAttributes, which leaves paint and spring null;
     * instances come from the attribute constructors.
     */
    private ToggleButton(Context context) {
        super(context);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public ToggleButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(attrs);
    }

    /**
     * Maps the spring value linearly. At 1 the thumb is at maxThumbX, the fill is onColor and the
     * band is 10 px. At 0 the thumb is at minThumbX, the fill is offColor and the band is
     * thumbDiameter. With the default colors at 0.5, red is 179 + 0.5 × (255 − 179) = 217.
     */
    private void updateAnimation(double value) {
        thumbX = (float) SpringUtil.mapValueFromRangeToRange(value,
                0, 1, minThumbX, maxThumbX);
        shadowSize = (float) SpringUtil.mapValueFromRangeToRange(1 - value,
                0, 1, 10, thumbDiameter);

        // blend color
        int startBlue = Color.blue(onColor);
        int startRed = Color.red(onColor);
        int startGreen = Color.green(onColor);
        int endBlue = Color.blue(offColor);
        int endRed = Color.red(offColor);
        int endGreen = Color.green(offColor);

        int blue = (int) SpringUtil.mapValueFromRangeToRange(1 - value, 0, 1, startBlue, endBlue);
        int red = (int) SpringUtil.mapValueFromRangeToRange(1 - value, 0, 1, startRed, endRed);
        int green = (int) SpringUtil.mapValueFromRangeToRange(1 - value, 0, 1, startGreen, endGreen);

        blue = clampColor(blue);
        red = clampColor(red);
        green = clampColor(green);

        currentColor = Color.rgb(red, green, blue);
        postInvalidate();
    }

    private void initAttributes(AttributeSet attrs) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeCap(Paint.Cap.ROUND);

        springSystem = SpringSystem.create();
        spring = springSystem.createSpring();
        // Origami tension 50 and friction 7 set the speed and bounce of the slide.
        spring.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(50, 7));

        setOnClickListener(new ToggleClickListener(this));

        // Values are read by position in AttrStyleables.menuAttrs: 0 border width, 1 off color, 2
        // border color, 3 on color, 4 thumb color, 5 animated. The indices must follow that
        // array's order.
        TypedArray a = getContext().obtainStyledAttributes(attrs, AttrStyleables.menuAttrs);

        offColor = a.getColor(1, offColor);
        onColor = a.getColor(3, onColor);
        thumbColor = a.getColor(4, thumbColor);
        borderColor = a.getColor(2, borderColor);

        borderWidth = a.getDimensionPixelSize(0, borderWidth);

        // animation preference
        animated = a.getBoolean(5, animated);

        a.recycle();
        currentColor = offColor;
    }

    // Lets the spring listener apply a new spring value.
    static void applySpringValue(ToggleButton button, double value) {
        button.updateAnimation(value);
    }

    /**
     * With true, setEndValue animates toward the checked end. With false, the spring's current
     * value is set and applied at once, with no motion.
     */
    private void animateTo(boolean newTarget) {
        if (newTarget) {
            spring.setEndValue(checked ? 1 : 0);
        } else {
            spring.setCurrentValue(checked ? 1 : 0);
            updateAnimation(checked ? 1 : 0);
        }
    }

    public final void turnOn() {
        checked = true;
        animateTo(true);
    }

    public final void setToggleListener(ToggleStateListener listener) {
        toggleListener = listener;
    }

    /**
     * Flips checked before animating and reports the new state, whereas turnOn and turnOff change
     * the state without calling the listener.
     */
    public final void toggle(boolean newTarget) {
        checked = !checked;
        animateTo(newTarget);
        if (toggleListener != null) {
            toggleListener.onToggled(checked);
        }
    }

    public final void turnOff() {
        checked = false;
        animateTo(true);
    }

    /**
     * Paints four layers in order: the full rounded track in currentColor, then the borderColor
     * band while shadowSize is positive, then a currentColor cap around the thumb, then the thumb
     * circle.
     */
    @Override
    public void draw(Canvas canvas) {

        // background
        rect.set(0, 0, getWidth(), getHeight());
        paint.setColor(currentColor);
        canvas.drawRoundRect(rect, radius, radius, paint);

        // border
        if (shadowSize > 0) {
            // The band reaches from the thumb to the right end and is shadowSize tall, so it is
            // thickest when off and 10 px tall when on.
            float shadowWidth = shadowSize * 0.5f;
            rect.set(thumbX - shadowWidth, centerY - shadowWidth, rightCenterX + shadowWidth,
                    centerY + shadowWidth);
            paint.setColor(borderColor);
            canvas.drawRoundRect(rect, shadowWidth, shadowWidth, paint);
        }

        // thumb
        rect.set(thumbX - 1 - radius, centerY - radius, thumbX + 1 * 1.1f + radius,
                centerY + radius);
        paint.setColor(currentColor);
        canvas.drawRoundRect(rect, radius, radius, paint);

        // thumb circle
        float thumbDiameter = this.thumbDiameter * 0.5f;
        // Here thumbDiameter is the local half-diameter, so this square uses it as its corner
        // radius and is drawn as a circle.
        rect.set(thumbX - thumbDiameter, centerY - thumbDiameter, thumbX + thumbDiameter,
                centerY + thumbDiameter);
        paint.setColor(thumbColor);
        canvas.drawRoundRect(rect, thumbDiameter, thumbDiameter, paint);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Spring updates reach the view only while it is attached; jumps made through
        // animateTo(false) still apply directly.
        spring.addListener(springListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        spring.removeListener(springListener);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = getWidth();
        int height = getHeight();

        // With width 150, height 90 and borderWidth 1, radius is 45, the thumb travels from 46 to
        // 104 and thumbDiameter is 86. Each layout snaps thumbX to the checked end and clears
        // shadowSize until the next spring value.
        radius = Math.min(width, height) * 0.5f;
        centerY = radius;
        leftCenterX = radius;
        rightCenterX = width - radius;
        minThumbX = leftCenterX + borderWidth;
        maxThumbX = rightCenterX - borderWidth;
        thumbDiameter = (height - (borderWidth * 4));
        thumbX = checked ? maxThumbX : minThumbX;
        shadowSize = 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // default size in dp
        int desiredWidth = 50;
        int desiredHeight = 30;

        int width = widthSize;
        int height = heightSize;

        // Any dimension the parent does not fix becomes 50×30 dp, converted with the system
        // display metrics (100×60 px at density 2), and is passed on as EXACTLY. An EXACTLY spec
        // is kept as given.
        if (widthMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.UNSPECIFIED) {
            width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, desiredWidth,
                    Resources.getSystem().getDisplayMetrics());
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        }
        if (heightMode == MeasureSpec.UNSPECIFIED || heightMode == MeasureSpec.AT_MOST) {
            height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, desiredHeight,
                    Resources.getSystem().getDisplayMetrics());
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
