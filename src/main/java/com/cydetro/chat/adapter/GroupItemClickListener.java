/*
 * Receives the id of a group whose search result row was tapped.
 */
package com.cydetro.chat.adapter;

public interface GroupItemClickListener {

	void onItemClick(final String groupId);

}
