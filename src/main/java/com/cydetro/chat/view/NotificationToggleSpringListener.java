/*
 * Bridges a rebound Spring to a NotificationToggleButton. On every spring update, the spring's
 * current value goes to NotificationToggleButton.applySpringProgress, so the button tracks the
 * spring's animation frame by frame.
 */
package com.cydetro.chat.view;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;

final class NotificationToggleSpringListener extends SimpleSpringListener
{
    final NotificationToggleButton toggleButton;

    NotificationToggleSpringListener(NotificationToggleButton notificationtogglebutton)
    {
        super();
        toggleButton = notificationtogglebutton;
    }

    public final void onSpringUpdate(Spring spring)
    {
        double d = spring.getCurrentValue();
        NotificationToggleButton.applySpringProgress(toggleButton, d);
    }
}
