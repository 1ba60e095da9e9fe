/*
 * On every global layout, compares the visible window height with the root view height and reports
 * the visible height and whether the soft keyboard is judged open.
 */
package com.cydetro.chat.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.bradavia.listener.KeyboardListener;

final class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final View rootView;
	final KeyboardListener keyboardListener;

	KeyboardVisibilityListener(View view, KeyboardListener keyboardlistener) {
		rootView = view;
		keyboardListener = keyboardlistener;
	}

	@Override
	public final void onGlobalLayout() {
		Rect Rect = new Rect();
		rootView.getWindowVisibleDisplayFrame(Rect);
		int RectHeight = Rect.bottom - Rect.top;
		int RootViewHeight = rootView.getHeight();
		double d = (double) (RectHeight) / (double) (RootViewHeight);
		boolean flag;
		// A ratio above 0.8 means closed: with a root of 1920, a visible 1800 gives 0.94 (closed),
		// while 1100 gives 0.57 (open).
		if (d > 0.80000000000000004D) {
			flag = true;
		} else {
			flag = false;
		}

		if (keyboardListener != null) {
			boolean flag1 = false;
			if (!flag) {
				flag1 = true;
			}
			keyboardListener.onKeyboardChanged(RectHeight, flag1);
		}
	}
}
