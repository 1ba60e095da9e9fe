/*
 * Sizes the footer layout after the header's first layout, giving it the screen width left over
 * once three buttons are taken away.
 */
package com.cydetro.chat.activity.message;

import android.content.Context;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.cydetro.chat.util.AppUtils;

final class InputWidthLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final ChatActivity activity;
	
	InputWidthLayoutListener(ChatActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onGlobalLayout() {
		// The listener removes itself first, so it runs once. The button widths read below are
		// only set once layout has happened.
		activity.headerLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		int maxButtonWidth = activity.emojiButton.getWidth();
        int settingsButtonWidth = activity.sendButton.getWidth();
        int picturesButtonWidth = activity.voiceButton.getWidth();
        int screenWidth = AppUtils.getScreenWidth((Context) activity);
        // For example, a 1080 px screen with buttons of 120, 100 and 140 px leaves 720 px for the
        // footer.
        int inputWidth = screenWidth - maxButtonWidth - settingsButtonWidth - picturesButtonWidth;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) activity.footerLayout.getLayoutParams();
        layoutParams.width = inputWidth;
        activity.footerLayout.setLayoutParams(layoutParams);
	}
}
