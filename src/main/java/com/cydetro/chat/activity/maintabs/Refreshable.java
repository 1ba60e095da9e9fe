/*
 * Contract for anything that can be told to refresh; it has a single method.
 */
package com.cydetro.chat.activity.maintabs;

public interface Refreshable {
	void refresh();
}
