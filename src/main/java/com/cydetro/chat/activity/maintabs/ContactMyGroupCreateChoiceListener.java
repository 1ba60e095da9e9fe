/*
 * Handles the choice picked in the dialog that ContactMyGroupCreateDialogListener shows, starting
 * the next screen from that listener's activity.
 */
package com.cydetro.chat.activity.maintabs;

import android.content.Intent;

import com.cydetro.chat.ActivityTracker;
import com.cydetro.chat.activity.AddContactsActivity;
import com.cydetro.chat.activity.createGroup.CreateGroupIsCanGreateActivity;
import com.cydetro.chat.view.ItemSelectListener;

final class ContactMyGroupCreateChoiceListener implements ItemSelectListener
{
    final ContactMyGroupCreateDialogListener owner;

    ContactMyGroupCreateChoiceListener(ContactMyGroupCreateDialogListener listener)
    {
        owner = listener;
    }

    @Override
    public final void onItemSelected(int itemSelected)
    {
        // Indexes follow the order of entries in R.array.mygroup_creat_or_jion; any index other
        // than 0 or 1 does nothing.
        switch (itemSelected)
        {
        case 0:
        {
            // Item 0 starts CreateGroupIsCanGreateActivity through ActivityTracker rather than a
            // plain startActivity.
            Intent intent = new Intent(owner.activity, CreateGroupIsCanGreateActivity.class);
            ActivityTracker.getInstance().startTrackedActivity(owner.activity, intent);
        	break;
        }

        case 1:
        {
        	// Item 1 starts AddContactsActivity with a plain startActivity.
        	Intent intent = new Intent(owner.activity, AddContactsActivity.class);
    		owner.activity.startActivity(intent);
    		break;
        }
        }
    }
}
