/*
 * Starts unbinding Facebook when a menu item is picked. It shows the loading view, sends the
 * IUserModule facebookUnBind command asynchronously and leaves the outcome to
 * FacebookUnbindCallback.
 */
package com.cydetro.chat.activity;

import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.view.ItemSelectListener;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;

final class FacebookUnbindClickListener implements ItemSelectListener
{
    final MyAccountActivity activity;

    FacebookUnbindClickListener(MyAccountActivity myaccountactivity)
    {
        activity = myaccountactivity;
    }

    /**
     * The selected index i is not read, so any item starts the same unbind.
     */
    @Override
    public void onItemSelected(int i)
    {
        // The loading view shown here is hidden again by FacebookUnbindResultHandler.
        AppUtils.showLoading(activity, activity.rootLayout);
        Command command = new Command("IUserModule", "facebookUnBind");
        command.addCallback(new FacebookUnbindCallback(this));
        CommandCenter.getInstance().executeAsync(command);
    }
}
