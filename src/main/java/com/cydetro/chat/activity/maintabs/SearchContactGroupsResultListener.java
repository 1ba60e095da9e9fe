/*
 * Turns a searchContactGroupsByFirstName answer into associate suggestions. SUCCESS defers to
 * SearchContactGroupsUpdateTask on the UI thread. FAILED shows the associate panel with an empty
 * list, but only while the fragment's keyword still equals the one this search was made for.
 */
package com.cydetro.chat.activity.maintabs;

import static com.bradavia.commandcenter.CommandResultType.SUCCESS;
import static com.bradavia.commandcenter.CommandResultType.FAILED;

import chat.application.TalentApplication;

import java.util.ArrayList;

import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;

final class SearchContactGroupsResultListener implements CommandCallback
{
	final ContactSearchFragment fragment;
	final String keyword;

	SearchContactGroupsResultListener(ContactSearchFragment fragment, String keyword)
	{
		super();
		this.fragment = fragment;
		this.keyword = keyword;
	}

	@Override
	public final void onCommandResult(CommandResult result)
	{
		switch (result.getCode())
		{
			case SUCCESS:
				TalentApplication.runOnUiThread(new SearchContactGroupsUpdateTask(this, result));
				break;
			case FAILED:
				// The fragment's keyword may have changed while the command ran. An answer for
				// older text is dropped so it cannot replace the suggestions for newer text.
				if (this.keyword.equals(this.fragment.keyword))
				{
					ArrayList associates = new ArrayList();
					this.fragment.showAssociates(associates);
				}
				break;
			default:
				break;
		}
	}
}
