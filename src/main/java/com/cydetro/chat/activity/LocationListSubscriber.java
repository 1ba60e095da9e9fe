/*
 * One-shot event listener for the location search screen that removes itself from the delegate bus
 * and then posts an adapter redraw.
 */
package com.cydetro.chat.activity;

import chat.application.TalentApplication;

import com.bradavia.download.Event;
import com.bradavia.download.EventBus;
import com.bradavia.download.EventListener;

final class LocationListSubscriber extends EventListener {

	final SearchLocationActivity owner;
	final EventBus delegate;

	LocationListSubscriber(final SearchLocationActivity owner,
			final EventBus bus, final EventBus delegate) {
		super(bus);
		this.owner = owner;
		this.delegate = delegate;
	}

	@Override
	public void onEvent(Event event) {
		delegate.removeListener(this);
		TalentApplication.post(new NotifyLocationAdapterTask(this));
	}

}
