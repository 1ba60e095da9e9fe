/*
 * Handles the searchContactGroupsByName result for ContactSearchFragment. SUCCESS hands the result
 * to SearchContactGroupsByNameUpdateTask on the UI thread, FAILED shows the no-result panel, and
 * other codes do nothing. Unlike the first-name listener, it keeps no keyword and so drops no
 * stale answers.
 */
package com.cydetro.chat.activity.maintabs;

import static com.bradavia.commandcenter.CommandResultType.SUCCESS;
import static com.bradavia.commandcenter.CommandResultType.FAILED;

import chat.application.TalentApplication;

import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;

final class SearchContactGroupsByNameListener implements CommandCallback
{
	final ContactSearchFragment fragment;

	SearchContactGroupsByNameListener(ContactSearchFragment fragment)
	{
		super();
		this.fragment = fragment;
	}

	@Override
	public final void onCommandResult(CommandResult result)
	{
		switch (result.getCode())
		{
			case SUCCESS:
				TalentApplication.runOnUiThread(new SearchContactGroupsByNameUpdateTask(this, result));
				break;
			case FAILED:
				this.fragment.showNoResult();
				break;
			default:
				break;
		}
	}
}
