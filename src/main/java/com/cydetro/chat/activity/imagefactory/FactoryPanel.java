/*
 * Base for the editor's panels; each panel is bound to a root view, and findView looks up that
 * view's children.
 */
package com.cydetro.chat.activity.imagefactory;

import android.content.Context;
import android.view.View;

public abstract class FactoryPanel {

	private View rootView;
	protected Context context;
	protected ImageFactoryActivity activity;

	public abstract void init();

	public FactoryPanel(final ImageFactoryActivity activity, final View rootView) {
		this.activity = activity;
		context = activity;
		this.rootView = rootView;
		// init runs before subclass field initializers, so it may only use findView and the fields
		// set above.
		init();
	}

	public final View findView(final int id) {
		return rootView.findViewById(id);
	}
}
