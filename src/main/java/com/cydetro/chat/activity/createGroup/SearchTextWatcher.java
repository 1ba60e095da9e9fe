/*
 * Filters the invite screen's friends as the search text changes. Each change rebuilds
 * searchSource from nearbyPeople and switches between the search list and the full member list.
 * Only onTextChanged does anything; the other two callbacks are empty.
 */
package com.cydetro.chat.activity.createGroup;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.cydetro.chat.entity.NearByPeople;

final class SearchTextWatcher
        implements TextWatcher
{
    final ContactGroupInviteFriendsActivity activity;

    SearchTextWatcher(ContactGroupInviteFriendsActivity contactgroupinvitefriendsactivity)
    {
        activity = contactgroupinvitefriendsactivity;
    }

    @Override
    public final void afterTextChanged(Editable editable)
    {
    }

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
        // Cleared on every change, so results never carry over from the previous input.
        activity.searchSource.clear();
        String s = activity.searchEdit.getText().toString();
        // Empty input shows the full list again and leaves searchSource empty.
        if(s != null && s.length() == 0)
        {
            activity.searchListView.setVisibility(View.GONE);
            activity.memberListView.setVisibility(View.VISIBLE);
            return;
        }
        
        // With no people loaded, it returns before notifying searchAdapter or changing either
        // list's visibility.
        if(activity.nearbyPeople == null || activity.nearbyPeople.size() == 0)
        	return;

        // Collect the friends whose text contains the search input
        for(int l = 0; l < activity.nearbyPeople.size(); l++)
        {
            if(activity.nearbyPeople.getAt(l) == null)
                continue;
            String s1 = ((NearByPeople)activity.nearbyPeople.getAt(l)).getRegion();
            // The match is on getRegion, and each match is stored under its nickname. For example,
            // input "ab" keeps a person whose region is "xabc".
            if(s1 != null && s1.contains(s))
                activity.searchSource.put(((NearByPeople)activity.nearbyPeople.getAt(l)).getNickname(), activity.nearbyPeople.getAt(l));
        }

        activity.searchAdapter.notifyDataSetChanged();
        activity.searchListView.setVisibility(View.VISIBLE);
        activity.memberListView.setVisibility(View.GONE);
    }
}
