/*
 * Handles the result of an approve command for ContactGroupApplicationActivity. Success finishes
 * the activity at once, directly in the callback and without a toast. A failure with error code
 * 12020 posts a task that hides the loading view, may show a toast chosen from the error data and
 * then finishes the activity. Any other error code hides the loading view and shows group_tip_25
 * but leaves the activity open. A failure that carries no error object does nothing, and so does
 * any other result code.
 */
package com.cydetro.chat.activity.createGroup;

import chat.application.TalentApplication;
import chat.log.TaskHandler;

import com.cydetro.chat.R;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.util.ToastInfo;
import com.cydetro.chat.util.ToastManager;
import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;
import com.bradavia.commandcenter.CommandResultType;
import com.bradavia.exception.FrameworkException;

final class ApproveCallback implements CommandCallback
{
    final ContactGroupApplicationActivity activity;

    ApproveCallback(ContactGroupApplicationActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onCommandResult(CommandResult result)
    {
        switch (result.getCode())
        {
            case CommandResultType.SUCCESS:
            {

                activity.finish();
                break;
            }

            case CommandResultType.FAILURE:
            {
                final FrameworkException error = result.getError();
                if (error != null)
                {
                    if (error.getCode() == 12020)
                    {
                        TalentApplication.post(new TaskHandler()
                        {
                            @Override
                            public void handle()
                            {
                                AppUtils.hideLoading(activity.operationLayout);
                                // With data, status "2" shows group_title_54, any other non-null
                                // status shows group_title_55, and a null status shows no toast.
                                // Without data, group_tip_20 is shown. The activity finishes in
                                // every one of these cases.
                                if (error.getData() != null)
                                {
                                    String status = (String) error.getData().get("status");
                                    if (status != null)
                                    {
                                        if (status.equals("2"))
                                        {
                                            ToastManager.getInstance().show(
                                                    new ToastInfo(R.string.group_title_54));
                                        }
                                        else
                                        {
                                            ToastManager.getInstance().show(
                                                    new ToastInfo(R.string.group_title_55));
                                        }
                                    }
                                }
                                else
                                {
                                    ToastManager.getInstance().show(
                                            new ToastInfo(R.string.group_tip_20));
                                }
                                activity.finish();
                            }
                        });
                    }
                    else
                    {
                        TalentApplication.post(new TaskHandler()
                        {
                            @Override
                            public void handle()
                            {
                                // The activity stays open on this path, so the operation layout
                                // has to leave its loading state for the user to act on it again.
                                AppUtils.hideLoading(activity.operationLayout);
                                ToastManager.getInstance().show(
                                        new ToastInfo(R.string.group_tip_25));
                            }
                        });
                    }
                }
                break;
            }

            default:
                break;
        }
    }
}
