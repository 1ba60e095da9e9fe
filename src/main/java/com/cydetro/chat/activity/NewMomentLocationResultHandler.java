/*
 * Handles the result of a location command for the new-moment screen. On a mapped 1, it reads the
 * "city" list. If the first entry is a real name, it saves city, state and country in the account
 * manager and posts LocationTextRefresher. Otherwise, and on a mapped 2, it falls back to
 * locationList and posts a handler that resets the location row. View changes always go through
 * TalentApplication.runOnUiThread.
 */
package com.cydetro.chat.activity;

import chat.application.TalentApplication;

import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;
import com.bradavia.data.ParamMap;

import java.util.List;

final class NewMomentLocationResultHandler implements CommandCallback {
    final NewMomentActivity activity;

    NewMomentLocationResultHandler(NewMomentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCommandResult(CommandResult result) {
        // Result codes start at 1 and are mapped through MomentResultCodeMap.counts, so a code of 0 would
        // index out of range.
        switch (MomentResultCodeMap.counts[result.getCode() - 1]) {
            case 1:
                ParamMap params = (ParamMap) result.getValue();
                // The list is kept both as emptyList and as activeLocations. Entries 0, 1 and 2
                // are read as city, state and country, so a usable result needs at least three
                // entries.
                this.activity.emptyList = (List<String>) params.get("city");
                this.activity.activeLocations = this.activity.emptyList;
                this.activity.currentLocation = (String) this.activity.activeLocations.get(0);
                // A first entry of null, the empty string or the literal text "null" counts as no
                // location.
                if (this.activity.currentLocation != null && !this.activity.currentLocation.equals("") && !this.activity.currentLocation.equals("null")) {
                    this.activity.locationCollapsed = true;
                    this.activity.defaultSystem = (String) this.activity.activeLocations.get(1);
                    this.activity.defaultGalaxy = (String) this.activity.activeLocations.get(2);
                    // The located values and the current time are set one by one, then commit is
                    // called once after all the setters.
                    this.activity.accountManager.setLocation(true);
                    this.activity.accountManager.setLocateTime(System.currentTimeMillis());
                    this.activity.accountManager.setCityLocated(this.activity.currentLocation);
                    this.activity.accountManager.setStateLocated(this.activity.defaultSystem);
                    this.activity.accountManager.setCountryLocated(this.activity.defaultGalaxy);
                    this.activity.accountManager.commit();
                    if (this.activity.locationCollapsed) {
                        TalentApplication.runOnUiThread(new LocationTextRefresher(this));
                    }
                    break;
                }

                // Reached when the first city is unusable. activeLocations switches to
                // locationList before LocationResetHandler reads its first entry.
                this.activity.activeLocations = this.activity.locationList;
                TalentApplication.runOnUiThread(new LocationResetHandler(this));
                break;
            case 2:
                this.activity.activeLocations = this.activity.locationList;
                TalentApplication.runOnUiThread(new LocationFallbackHandler(this));
                break;
            default:
                break;
        }
    }
}
