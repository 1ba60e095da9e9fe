/*
 * Base for main-tab screens, requiring subclasses to implement refresh().
 */
package com.cydetro.chat.activity.maintabs;

import com.cydetro.chat.activity.SlidingActivity;

public abstract class TabItemActivity extends SlidingActivity {

	protected abstract void refresh();

}
