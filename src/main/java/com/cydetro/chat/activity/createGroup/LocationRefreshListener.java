/*
 * Reruns the location search with the current page token when the refresh layout fires its
 * trigger. A non-null token fetches the next page, which is added to the list without clearing it.
 */
package com.cydetro.chat.activity.createGroup;

import com.cydetro.chat.view.TriggerCallback;

final class LocationRefreshListener implements TriggerCallback
{
	final CreateGroupLocationFragment2 outer;

	LocationRefreshListener(CreateGroupLocationFragment2 fragment2)
	{
		super();
		this.outer = fragment2;
	}

	@Override
	public void onTrigger()
	{
		outer.searchNearbyLocations();
	}
}
