/*
 * Told by CheckChangeListener each time a person's checkbox is checked or unchecked.
 */
package com.cydetro.chat.activity.createGroup;

interface SelectionListener
{
	void onChecked();

	void onUnchecked();
}
