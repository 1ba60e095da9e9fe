/*
 * Callbacks for tag cards: uncached media ids and tag clicks.
 */
package com.cydetro.chat.adapter;

public interface HotMomentListener {
	public void onTagSelected(String mediaId);

	public void onTagDeselected(String mediaId);

	public void onTagClicked(String tagName);
}
