/*
 * Callback receiving the string of a selected tag.
 */
package com.cydetro.chat.view;

public interface TagSelectListener {

	void onTagSelected(String tag);
}
