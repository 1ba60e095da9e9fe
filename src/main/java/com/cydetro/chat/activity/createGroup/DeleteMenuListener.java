/*
 * Handles the action menu on an application row. Only item 0 is acted on: it opens a cancelable
 * confirmation dialog whose positive button hands off to DeleteConfirmListener.
 */
package com.cydetro.chat.activity.createGroup;

import com.cydetro.chat.R;
import com.cydetro.chat.view.DialogBuilder;
import com.cydetro.chat.view.ItemSelectListener;

final class DeleteMenuListener
    implements ItemSelectListener
{

    final GroupApplicationFragment fragment;

    DeleteMenuListener(GroupApplicationFragment groupapplicationfragment)
    {
        fragment = groupapplicationfragment;
    }

    @Override
    public final void onItemSelected(int i)
    {
        // Any other index does nothing.
        switch(i)
        {
        default:
            return;

        case 0:
            (new DialogBuilder(fragment.context)).setMessage(R.string.moment_tip_3).setPositiveButton(R.string.login_tip_6, new DeleteConfirmListener(this)).setNegativeButton(R.string.public_btn_2, null).setCancelable(true).buildDialog().show();
            break;
        }
    }
}
