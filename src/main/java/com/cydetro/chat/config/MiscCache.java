/*
 * Adds nothing to DaoInitializer beyond calling its no-argument constructor.
 */
package com.cydetro.chat.config;

import chat.locator.DaoInitializer;

public class MiscCache extends DaoInitializer {

	public MiscCache() {
		super();
	}

}
