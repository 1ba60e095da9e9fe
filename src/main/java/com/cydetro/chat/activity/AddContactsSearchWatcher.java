/*
 * Keeps the add-contacts search screen in step with the search box. On each text change it reads
 * the whole field and either resets to the background layout or shows the results list with the
 * query copied into the people and group labels.
 */
package com.cydetro.chat.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class AddContactsSearchWatcher implements TextWatcher {
	
	final AddContactsActivity activity;

	AddContactsSearchWatcher(final AddContactsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void afterTextChanged(final Editable s) {
		
	}
	
	@Override
	public final void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
		
	}
	
	@Override
	public final void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
		 // Reads the field itself instead of using s, so both labels always get the box's full
		 // current text.
		 String searchStr = activity.searchEdit.getText().toString();
        // Each branch shows exactly one of the two layouts and hides the other.
        if(searchStr == null || searchStr.length() == 0){
            activity.searchedPeopleText.setText("");
            activity.searchGroupText.setText("");
            activity.searchedListLayout.setVisibility(View.GONE);
            activity.searchedBackgroundLayout.setVisibility(View.VISIBLE);
        }else {
            activity.searchedListLayout.setVisibility(View.VISIBLE);
            activity.searchedBackgroundLayout.setVisibility(View.GONE);
			activity.searchedPeopleText.setText(searchStr);
			activity.searchGroupText.setText(searchStr);	
        }
	}
}
