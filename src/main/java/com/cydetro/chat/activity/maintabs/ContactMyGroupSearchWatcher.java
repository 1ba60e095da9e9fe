/*
 * Filters the activity's group map by name as the search text changes and switches between the
 * search-result list and the normal background. Each change rebuilds searchResults from scratch,
 * so the results hold matches for the current text only.
 */
package com.cydetro.chat.activity.maintabs;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.cydetro.chat.model.GroupInfo;

import java.util.Collection;
import java.util.Iterator;

final class ContactMyGroupSearchWatcher implements TextWatcher { 
	final ContactMyGroupActivity activity;

    ContactMyGroupSearchWatcher(ContactMyGroupActivity activity1)
    {
        activity = activity1;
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
    public final void onTextChanged(CharSequence s, int start, int before, int count)
    {
        // Cleared before either branch, so an empty query also leaves no earlier results behind.
        activity.searchResults.clear();
        // The query comes from the edit text, not from the callback's argument, and is lowercased
        // so that, with the lowercased group name, matching ignores case.
        String search_value = activity.searchEditText.getText().toString().toLowerCase();
        if (search_value != null && search_value.length() == 0)
        {
            activity.listSearchedLayout.setVisibility(View.GONE);
            activity.backgroundLayout.setVisibility(View.VISIBLE);
        } else
        {
            GroupInfo groupInfo;
            // A group matches when its lowercased name contains the query anywhere: query "ab"
            // matches "Crab Club".
            for (Iterator<GroupInfo> iterator = ((Collection<GroupInfo>) activity.groupMap.values()).iterator(); iterator.hasNext(); groupInfo = null)
            {
                groupInfo = iterator.next();
                if (groupInfo != null)
                {
                    String s1 = groupInfo.getName().toLowerCase();
                    if (s1 != null && s1.contains(search_value))
                    {
                        // Keyed by group id, so a group appears at most once in the results.
                        activity.searchResults.put(groupInfo.getId(), groupInfo);
                    }
                }
            }

            activity.searchedAdapter.notifyDataSetChanged();
            activity.listSearchedLayout.setVisibility(View.VISIBLE);
            activity.backgroundLayout.setVisibility(View.GONE);
        }
    }
}
