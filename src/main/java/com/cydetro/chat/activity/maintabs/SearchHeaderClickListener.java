/*
 * A tap on the associate list's header runs a full by-name search for the current keyword and
 * records it in the search history. A null keyword does nothing.
 */
package com.cydetro.chat.activity.maintabs;

import android.view.View;

final class SearchHeaderClickListener implements View.OnClickListener
{
	final ContactSearchFragment fragment;

	SearchHeaderClickListener(ContactSearchFragment fragment)
	{
		super();
		this.fragment = fragment;
	}

	public final void onClick(View view)
	{
		if (this.fragment.keyword != null)
		{
			this.fragment.searchByName(this.fragment.keyword);
			this.fragment.addSearchHistory(this.fragment.keyword);
		}
	}
}
