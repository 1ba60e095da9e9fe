/*
 * Callback receiving the string of a clicked tag.
 */
package com.cydetro.chat.view;

public interface TagClickListener {

	void onTagClick(String tagString);
}
