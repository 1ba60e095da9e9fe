/*
 * Top-bar action for the my-groups screen that hands control to the activity's handleBack method.
 */
package com.cydetro.chat.activity.maintabs;

import com.cydetro.chat.view.TopBarCallback;

final class ContactMyGroupActionListener implements TopBarCallback { 
	final ContactMyGroupActivity activity;

    ContactMyGroupActionListener(ContactMyGroupActivity activity1)
    {
        activity = activity1;
    }

    @Override
    public final void onAction()
    {
        activity.handleBack();
    }
}
