/*
 * Receives thumbnail ids from GroupListAdapter2 when a group's cached avatar file is missing.
 */
package com.cydetro.chat.adapter;

public interface GroupListListener
{
	public void onGroupImageLoading(String url);
	public void onGroupImageRequested(String url);
}
