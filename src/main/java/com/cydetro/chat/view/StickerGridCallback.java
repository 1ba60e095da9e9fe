/*
 * Callback with a refresh hook and select/deselect notifications keyed by an int id.
 */
package com.cydetro.chat.view;

public interface StickerGridCallback {

	void onRefresh();

	void onItemSelected(int id);

	void onItemDeselected(int id);
}
