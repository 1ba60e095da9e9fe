/*
 * Runs when the delete confirmation is accepted. It finds the application at the fragment's
 * selectedPosition, cancels the app's shown notifications and sends deleteGroupApplication
 * asynchronously. DeleteApplicationResult carries the id back so the entry can be removed from the
 * list. selectedPosition is read when the button is pressed, so that field must still point at the
 * chosen row.
 */
package com.cydetro.chat.activity.createGroup;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;

import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;

final class DeleteConfirmListener
    implements android.content.DialogInterface.OnClickListener
{

    final DeleteMenuListener menuListener;

    DeleteConfirmListener(DeleteMenuListener deletemenulistener)
    {
        menuListener = deletemenulistener;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        // The id sent is the applicant's user id, taken from the ApplicationNotice at that row.
        String s = ((ApplicationNotice)menuListener.fragment.listView.getItemAtPosition(menuListener.fragment.selectedPosition)).getUser().getId();
        ((NotificationManager)menuListener.fragment.context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        Command command = new Command("IContactGroupModule", "deleteGroupApplication", s, menuListener.fragment.context);
        command.addCallback(new DeleteApplicationResult(this, s));
        CommandCenter.getInstance().executeAsync(command);
    }
}
