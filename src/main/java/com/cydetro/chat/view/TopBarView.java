/*
 * Builds a title bar from an inflated layout that holds up to two buttons on each side and a
 * centred title. The attribute constructors first read counts, texts, colors, sizes and
 * backgrounds into the public fields. initViews then shows and fills only as many button slots as
 * the counts ask for, and gives each slot a click listener built with this view. The context-only
 * constructor reads no attributes, so both counts stay 0 and the title fields stay null. The
 * public setters work on views found in initViews and need the matching slot to exist.
 */
package com.cydetro.chat.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydetro.chat.AttrStyleables;
import com.cydetro.chat.R;

public class TopBarView extends RelativeLayout {

    /**
     * A button reference is assigned only for a slot enabled by the counts; the others stay null.
     */
    public Button leftFirstButton;
    public Button leftSecondButton;
    public Button rightFirstButton;
    public Button rightSecondButton;

    /**
     * The slot containers are always looked up, and the click listeners are set on them, not on
     * the buttons.
     */
    public TouchEventRelativeLayout leftFirstLayout;
    public TouchEventRelativeLayout leftSecondLayout;
    public TouchEventRelativeLayout rightFirstLayout;
    public TouchEventRelativeLayout rightSecondLayout;

    public RelativeLayout rootLayout;
    public RelativeLayout titleContainer;
    public TextView titleView;

    public TopBarCallback leftFirstIcon;
    public TopBarCallback leftSecondIcon;
    public TopBarCallback rightFirstIcon;
    public TopBarCallback rightSecondIcon;

    public Context context;

    public Drawable leftFirstBackground;
    public Drawable leftSecondBackground;
    public int leftFirstTextColor;
    public int leftSecondTextColor;
    public String leftFirstText;
    public String leftSecondText;
    public float leftFirstTextSize;
    public float leftSecondTextSize;
    public int leftButtonCount;

    public Drawable rightFirstBackground;
    public Drawable rightSecondBackground;
    public int rightFirstTextColor;
    public int rightSecondTextColor;
    public String rightFirstText;
    public String rightSecondText;
    public float rightFirstTextSize;
    public float rightSecondTextSize;
    public int rightButtonCount;

    /**
     * Boxed so that null can mean unset. readAttributes always fills them, while the context-only
     * constructor leaves them null.
     */
    public Integer titleColor;
    public String title;
    public Float titleSize;

    public TopBarView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public TopBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        readAttributes(attrs);
        initViews();
    }

    public TopBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        readAttributes(attrs);
        initViews();
    }

    private void initViews() {
        // Inflation must come first, because each findViewById below searches the children it adds
        // to this view.
        inflate(getContext(), R.layout.common_topbar_view, this);

        leftFirstLayout = (TouchEventRelativeLayout) findViewById(R.id.left_first_btn_layout);
        leftSecondLayout = (TouchEventRelativeLayout) findViewById(R.id.left_second_btn_layout);
        rightFirstLayout = (TouchEventRelativeLayout) findViewById(R.id.right_first_btn_layout);
        rightSecondLayout = (TouchEventRelativeLayout) findViewById(R.id.right_second_btn_layout);

        titleContainer = (RelativeLayout) findViewById(R.id.topbar_middle_layout);
        titleView = (TextView) findViewById(R.id.topbar_title);

        rootLayout = (RelativeLayout) findViewById(R.id.topbar_rootlayout);

        // Each side allows only 0, 1 or 2 buttons; a count such as 3 or -1 throws during
        // construction.
        if (leftButtonCount >= 3 || leftButtonCount < 0) {
            throw new IllegalArgumentException("LeftButtonSize illegal!");
        }

        if (rightButtonCount >= 3 || rightButtonCount < 0) {
            throw new IllegalArgumentException("RightButtonSize illegal!");
        }

        if (leftButtonCount > 0) {

            leftFirstLayout.setVisibility(VISIBLE);
            leftFirstButton = (Button)findViewById(R.id.left_first_btn);
            // Text color and size are applied only together with text, so a slot given only a
            // background keeps the layout's text style.
            if(leftFirstText != null) {
                leftFirstButton.setText(leftFirstText);
                leftFirstButton.setTextColor(leftFirstTextColor);
                // readAttributes already converted the sizes to pixels, so they are set in px to
                // avoid scaling them twice.
                leftFirstButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, leftFirstTextSize);
            }
            if (leftFirstBackground != null) {
                leftFirstButton.setBackground(leftFirstBackground);
            }
            // The listener classes are numbered by slot: first and second on the left, third and
            // fourth on the right.
            leftFirstLayout.setOnClickListener(new TopBarFirstClickListener(this));

            if (leftButtonCount > 1) {
                leftSecondLayout.setVisibility(VISIBLE);
                leftSecondButton = (Button) findViewById(R.id.left_second_btn);
                if(leftSecondText != null) {
                    leftSecondButton.setText(leftSecondText);
                    leftSecondButton.setTextColor(leftSecondTextColor);
                    leftSecondButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, leftSecondTextSize);
                }
                if (leftSecondBackground != null) {
                    leftSecondButton.setBackground(leftSecondBackground);
                }

                leftSecondLayout.setOnClickListener(new TopBarSecondClickListener(this));
            }
        }

        if (rightButtonCount > 0) {
            rightFirstLayout.setVisibility(VISIBLE);
            rightFirstButton = (Button)findViewById(R.id.right_first_btn);
            if(rightFirstText != null) {
                rightFirstButton.setText(rightFirstText);
                rightFirstButton.setTextColor(rightFirstTextColor);
                rightFirstButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightFirstTextSize);
            }
            if (rightFirstBackground != null) {
                rightFirstButton.setBackground(rightFirstBackground);
            }
            rightFirstLayout.setOnClickListener(new TopBarThirdClickListener(this));

            if (rightButtonCount > 1) {
                rightSecondLayout.setVisibility(VISIBLE);
                rightSecondButton = (Button)findViewById(R.id.right_second_btn);
                if(rightSecondText != null) {
                    rightSecondButton.setText(rightSecondText);
                    rightSecondButton.setTextColor(rightSecondTextColor);
                    rightSecondButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightSecondTextSize);
                }
                if (rightSecondBackground != null) {
                    rightSecondButton.setBackground(rightSecondBackground);
                }
                rightSecondLayout.setOnClickListener(new TopBarFourthClickListener(this));
            }
        }

        // The title container is shown only when a title was given; the size and color below apply
        // either way.
        if (title != null) {
            titleContainer.setVisibility(VISIBLE);
            if (title != null) {
                titleView.setText(title);
            }
        }

        if (titleSize != null) {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        }
        if (titleColor != null) {
            titleView.setTextColor(titleColor);
        }
    }

    private void readAttributes(AttributeSet attrs) {

        // Values are read by position in AttrStyleables.recyclerAttrs: 0–2 are the title, size and
        // color, 3–11 the left count, colors, backgrounds, texts and sizes, and 12–20 the same for
        // the right side. The indices must follow that array's order.
        TypedArray a = context.obtainStyledAttributes(attrs, AttrStyleables.recyclerAttrs);

        int defaultColor = getResources().getColor(R.color.common_text_color_2);

        title = a.getString(0);
        // Without the attribute, the defaults 17sp and 15sp are returned, converted to pixels.
        titleSize = a.getDimension(1, sp(17));
        titleColor = a.getColor(2, defaultColor);

        // A missing count reads as 0, which shows no buttons on that side.
        leftButtonCount = a.getInteger(3, 0);
        leftFirstTextColor = a.getColor(4, getResources().getColor(R.color.common_text_color_2));
        leftSecondTextColor = a.getColor(5, getResources().getColor(R.color.common_text_color_2));
        leftFirstBackground = a.getDrawable(6);
        leftSecondBackground = a.getDrawable(7);
        leftFirstText = a.getString(8);
        leftFirstTextSize = a.getDimension(9, sp(15));
        leftSecondText = a.getString(10);
        leftSecondTextSize = a.getDimension(11, sp(15));

        rightButtonCount = a.getInteger(12, 0);
        rightFirstTextColor = a.getColor(13, getResources().getColor(R.color.common_text_color_2));
        rightSecondTextColor = a.getColor(14, getResources().getColor(R.color.common_text_color_2));
        rightFirstBackground = a.getDrawable(15);
        rightSecondBackground = a.getDrawable(16);
        rightFirstText = a.getString(17);
        rightFirstTextSize = a.getDimension(18, sp(15));
        rightSecondText = a.getString(19);
        rightSecondTextSize = a.getDimension(20, sp(15));

        a.recycle();
    }

    /**
     * Converts sp to px with the view's display metrics; at a scaled density of 2, sp(15) is 30
     * px.
     */
    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value,
                getResources().getDisplayMetrics());
    }

    /**
     * These setters need rightButtonCount of at least 1; otherwise rightFirstButton was never
     * looked up and calling it throws NullPointerException.
     */
    public final void setRightFirstTextColor(int color) {
        rightFirstButton.setTextColor(color);
    }

    public final void setRightFirstTextColor(ColorStateList colors) {
        rightFirstButton.setTextColor(colors);
    }

    public final void setRightFirstBackground(Drawable background) {
        rightFirstButton.setBackground(background);
    }

    /**
     * Unlike initViews, this shows the container even for a null title, and then keeps the
     * previous text.
     */
    public final void setTitle(String title) {
        this.title = title;
        titleContainer.setVisibility(VISIBLE);
        if (title != null) {
            titleView.setText(title);
        }
    }
}
