/*
 * Holds the owning ImageFactoryActivity for a ViewActionHandler; the package constructor ignores
 * its byte argument and delegates to the private one.
 */
package com.cydetro.chat.activity.imagefactory;

import com.cydetro.chat.view.ViewActionHandler;

final class FactoryCallback implements ViewActionHandler {

	final ImageFactoryActivity activity;

	private FactoryCallback(final ImageFactoryActivity activity) {
		this.activity = activity;
	}

	FactoryCallback(final ImageFactoryActivity activity, final byte marker) {
		this(activity);
	}
}
