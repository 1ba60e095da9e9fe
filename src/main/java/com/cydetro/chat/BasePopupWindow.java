/*
 * Abstract base for the app's popup windows; its three constructors only forward their arguments
 * to PopupWindow.
 */
package com.cydetro.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.PopupWindow;

/**
 * 抽象Popwindow类
 */
public abstract class BasePopupWindow extends PopupWindow {

	public BasePopupWindow() {
		super();
	}

	public BasePopupWindow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BasePopupWindow(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

}
