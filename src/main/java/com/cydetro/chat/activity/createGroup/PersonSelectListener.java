/*
 * Receives the nickname of a tapped people row from PersonClickListener.
 */
package com.cydetro.chat.activity.createGroup;

interface PersonSelectListener
{
	void onPersonClick(String nickname);
}
