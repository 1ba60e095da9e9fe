/*
 * Filters the followed people as the user types in the search box. It keeps those whose region
 * contains the typed text, ignoring case, and switches between the result list and the background
 * layout.
 */
package com.cydetro.chat.activity.maintabs;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.cydetro.chat.entity.NearByPeople;

import java.util.Collection;

final class ContactSearchWatcher implements TextWatcher {
    final ContactFollowingActivity activity;

    ContactSearchWatcher(ContactFollowingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // Results are cleared on every keystroke and rebuilt from nearbyPeople, so no earlier
        // match survives a changed phrase.
        activity.searchResults.clear();
        String searchPhrase = activity.searchEditText.getText().toString().toLowerCase();
        // A non-empty phrase filters the people; an empty box skips the loop, which leaves
        // searchResults empty, and shows the background instead.
        if (searchPhrase == null || searchPhrase.length() != 0) {
            for (NearByPeople person : (Collection<NearByPeople>) activity.nearbyPeople.values()) {
                if (person != null) {
                    String region = person.getRegion() == null ? null : person.getRegion().toLowerCase();
                    // Matches are keyed by nickname, so of two people with the same nickname only
                    // the later one is kept; a person without a region never matches.
                    if (region != null && region.contains(searchPhrase)) {
                        activity.searchResults.put(person.getNickname(), person);
                    }
                }
            }
            activity.followingAdapter.notifyDataSetChanged();
            activity.listSearchedLayout.setVisibility(View.VISIBLE);
            activity.backgroundLayout.setVisibility(View.GONE);
            return;
        }
        activity.listSearchedLayout.setVisibility(View.GONE);
        activity.backgroundLayout.setVisibility(View.VISIBLE);
    }
}
