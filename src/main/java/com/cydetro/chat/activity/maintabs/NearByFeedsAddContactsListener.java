/*
 * Top bar action for NearByFeedsActivity that opens AddContactsActivity with a plain startActivity
 * call, so this launch does not go through ActivityTracker.
 */
package com.cydetro.chat.activity.maintabs;

import android.content.Intent;

import com.cydetro.chat.activity.AddContactsActivity;
import com.cydetro.chat.view.TopBarCallback;

final class NearByFeedsAddContactsListener implements TopBarCallback
{
    final NearByFeedsActivity activity;

    NearByFeedsAddContactsListener(NearByFeedsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onAction()
    {
        Intent intent = new Intent(activity, AddContactsActivity.class);
        activity.startActivity(intent);
    }
}
