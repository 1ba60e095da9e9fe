/*
 * Filters NearByFeedsActivity's people on every edit of the search box. It rebuilds
 * searchedPeopleMap from nearByPeopleMap by region text, refreshes the results adapter, and swaps
 * between the results list and the background layout. Only onTextChanged does any work.
 */
package com.cydetro.chat.activity.maintabs;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.cydetro.chat.entity.NearByPeople;

import java.util.Collection;

final class NearByFeedsSearchWatcher implements TextWatcher
{
    final NearByFeedsActivity activity;

    NearByFeedsSearchWatcher(NearByFeedsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable s)
    {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count)
    {
        // Clearing first makes each keystroke start from an empty result, and the result stays
        // empty once the query becomes empty.
        activity.searchedPeopleMap.clear();
        String inputNameStr = activity.searchEditText.getText().toString().toLowerCase();
        if (inputNameStr == null || inputNameStr.length() != 0) {
            Collection<NearByPeople> peopleList = activity.nearByPeopleMap.values();
            for (NearByPeople people : peopleList) {
                if (people != null) {
                    String region = people.getRegion();
                    String city = region != null ? region.toLowerCase() : null;
                    // A case-insensitive substring test on region: the query "Ha" matches
                    // "harbin". People with no region never match, and a repeated nickname key
                    // overwrites the earlier entry.
                    if (city != null && city.contains(inputNameStr)) {
                        activity.searchedPeopleMap.put(people.getNickname(), people);
                    }
                }
            }
            activity.searchedAdapter.notifyDataSetChanged();
            activity.searchedListLayout.setVisibility(View.VISIBLE);
            activity.backgroundLayout.setVisibility(View.GONE);
        } else {
            activity.searchedListLayout.setVisibility(View.GONE);
            activity.backgroundLayout.setVisibility(View.VISIBLE);
        }
    }
}
