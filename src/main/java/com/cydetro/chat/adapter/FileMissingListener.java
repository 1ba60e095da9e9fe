/*
 * Receives the path of a local file that could not be found, such as an uncached avatar.
 */
package com.cydetro.chat.adapter;

public interface FileMissingListener
{
	public void onFileMissing(String path);
}
