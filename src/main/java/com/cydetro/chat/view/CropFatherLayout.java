/*
 * A RelativeLayout that, while setInterceptEnabled(false) is in force, intercepts every touch
 * event before its children get it; otherwise it keeps RelativeLayout's usual interception.
 */
package com.cydetro.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * Desc: 裁剪的时候，控制ImageView的父布局触摸事件
 */

public class CropFatherLayout extends RelativeLayout {
  /**
   * With the default true, onInterceptTouchEvent defers to RelativeLayout.
   */
  boolean interceptEnabled = true;

  public CropFatherLayout(Context context) {
    super(context);
  }

  public CropFatherLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public CropFatherLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public CropFatherLayout(Context context, AttributeSet attrs, int defStyleAttr,
      int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  public final void setInterceptEnabled(boolean interceptEnabled) {
    this.interceptEnabled = interceptEnabled;
  }

  @Override public boolean onInterceptTouchEvent(MotionEvent ev) {
    if (!interceptEnabled) {
      // Returning true sends the rest of the gesture to this layout's own onTouchEvent and a
      // cancel to the child that was handling it.
      return true;
    } else {
      return super.onInterceptTouchEvent(ev);
    }
  }
}
