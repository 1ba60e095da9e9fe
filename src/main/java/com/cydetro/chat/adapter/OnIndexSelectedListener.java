/*
 * Callback that reports a newly chosen index as a single int.
 */
package com.cydetro.chat.adapter;

public interface OnIndexSelectedListener
{
	public void onIndexChanged(int index);
}
