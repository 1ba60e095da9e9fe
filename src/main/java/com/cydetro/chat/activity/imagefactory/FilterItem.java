/*
 * Pairs a FilterType with the text label shown under its thumbnail in FilterPanel.
 */
package com.cydetro.chat.activity.imagefactory;

public final class FilterItem {

	final FilterPanel owner;
	public FilterType type;
	public String label;

	public FilterItem(final FilterPanel owner, final FilterType type, final String label) {
		this.owner = owner;
		this.type = type;
		this.label = label;
	}
}
