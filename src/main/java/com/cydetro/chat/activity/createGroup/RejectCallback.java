/*
 * Handles the result of a reject command for ContactGroupApplicationActivity in the same way as
 * ApproveCallback, except for the toast when status is missing. Success finishes the activity at
 * once, without a toast. A failure with error code 12020 posts a task that hides the loading view,
 * shows one toast chosen from the error data and finishes the activity. Any other error code hides
 * the loading view and shows group_tip_25 while leaving the activity open. A failure with no error
 * object changes nothing, and so does any other result code.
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

final class RejectCallback implements CommandCallback
{
    final ContactGroupApplicationActivity activity;

    RejectCallback(ContactGroupApplicationActivity activity)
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
                                // Status "2" shows group_title_54 and any other status shows
                                // group_title_55. A missing status or a missing data map both fall
                                // back to group_tip_20, so every 12020 failure shows exactly one
                                // toast before the activity finishes.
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
                                    else
                                    {
                                        ToastManager.getInstance().show(
                                                new ToastInfo(R.string.group_tip_20));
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
                        // The activity is not finished on this path, so hiding the loading view
                        // puts the operation layout back in use.
                        TalentApplication.post(new TaskHandler()
                        {
                            @Override
                            public void handle()
                            {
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
