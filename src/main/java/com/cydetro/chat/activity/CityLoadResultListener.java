/*
 * Handles the result of a city lookup command for the describe screen. On success the returned
 * list fills displayedTags and cachedTags. If no real city came back, both lists fall back to the
 * default tags; otherwise city, state and country are written to the account info and committed.
 * On failure only cachedTags falls back to the defaults. The city text view is changed only
 * through handlers posted with runOnMainThread.
 */
package com.cydetro.chat.activity;

import chat.application.TalentApplication;

import java.util.List;

import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;
import com.bradavia.data.ParamMap;
import static com.bradavia.commandcenter.CommandResultType.SUCCESS;
import static com.bradavia.commandcenter.CommandResultType.FAILURE;

final class CityLoadResultListener implements CommandCallback {
	final NewMomentDescribeActivity activity;

	CityLoadResultListener(final NewMomentDescribeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCommandResult(final CommandResult result) {
		// Result codes other than SUCCESS and FAILURE leave every field and the view unchanged.
		switch (result.getCode()) {
		case SUCCESS: {
			ParamMap paramMap = (ParamMap) result.getValue();
			this.activity.displayedTags = ((List<String>) paramMap.get("city"));
			// The returned list becomes displayedTags and is also copied into cachedTags, which
			// the checks below read from.
			NewMomentDescribeActivity.copyList(this.activity.displayedTags,
					this.activity.cachedTags);
			// Element 0 is the city, 1 the state and 2 the country. A null, empty or literal
			// "null" city switches both lists to the default tags.
			this.activity.cityName = this.activity.cachedTags.get(0);
			if (this.activity.cityName == null
					|| this.activity.cityName.equals("")
					|| this.activity.cityName.equals("null")) {
				NewMomentDescribeActivity.copyList(this.activity.defaultTags,
						this.activity.cachedTags);
				NewMomentDescribeActivity.copyList(this.activity.defaultTags,
						this.activity.displayedTags);
				TalentApplication.runOnMainThread(new CityDefaultSetHandler(this));
				return;
			}
			// useCachedLocation is true from here on, so the check further down passes on this
			// path and the city name handler is always posted.
			this.activity.useCachedLocation = true;
			this.activity.areaName = this.activity.cachedTags.get(1);
			this.activity.planetName = this.activity.cachedTags.get(2);
			// Records that a location was found, the locate time in epoch milliseconds and the
			// three names; commit() is called once, after all five setters.
			this.activity.accountInfo.setLocation(Boolean.valueOf(true));
			this.activity.accountInfo.setLocateTime(Long.valueOf(System
					.currentTimeMillis()));
			this.activity.accountInfo.setCityLocated(this.activity.cityName);
			this.activity.accountInfo.setStateLocated(this.activity.areaName);
			this.activity.accountInfo.setCountryLocated(this.activity.planetName);
			this.activity.accountInfo.commit();
			if (this.activity.useCachedLocation) {
				TalentApplication.runOnMainThread(new CityNameSetHandler(this));
			}
			return;
		}
		// On failure only cachedTags is reset to the defaults, and displayedTags keeps whatever it
		// held before.
		case FAILURE:
			NewMomentDescribeActivity.copyList(this.activity.defaultTags,
					this.activity.cachedTags);
			TalentApplication.runOnMainThread(new CityFallbackSetHandler(this));
			return;
		}
	}
}
