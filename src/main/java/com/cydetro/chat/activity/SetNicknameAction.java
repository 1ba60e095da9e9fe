/*
 * Top-bar action that saves the typed text as the group nickname. It shows the loading view and
 * builds a setNickname command for IContactGroupModule with the group id and text. It then runs
 * the command asynchronously, and SetNicknameResultHandler receives the outcome.
 */
package com.cydetro.chat.activity;

import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.view.TopBarCallback;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;

final class SetNicknameAction
  implements TopBarCallback
{
    final EditActivity activity;

    SetNicknameAction(EditActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onAction()
    {
        String str = this.activity.editText.getText().toString();
        AppUtils.showLoading(this.activity, this.activity.rootLayout);
        Command command = new Command("IContactGroupModule", "setNickname", new Object[] { this.activity.groupId, str });
        // The text is kept in the handler so it can be returned as the result once saved.
        command.addCallback(new SetNicknameResultHandler(this, str));
        CommandCenter.getInstance().executeAsync(command);
    }
}
