/*
 * Applies one page of moments on the UI thread. On success it stores or merges the returned
 * moments into the activity's commandHelper, refreshes the adapter and decides whether more pages
 * remain. On failure it hides the footer, stops further loading and shows a toast.
 */
package com.cydetro.chat.activity;

import android.view.View;

import chat.log.TaskHandler;

import com.cydetro.chat.R;
import com.cydetro.chat.util.ToastInfo;
import com.cydetro.chat.util.ToastManager;
import com.bradavia.commandcenter.CommandResult;
import com.bradavia.commandcenter.CommandResultType;
import com.bradavia.data.ParamMap;

final class MomentsPageResultTask
  implements TaskHandler
{
    final MomentsPageRequestHandler owner;
    final CommandResult result;

    MomentsPageResultTask(MomentsPageRequestHandler momentsPageRequestHandler, CommandResult result)
    {
        this.owner = momentsPageRequestHandler;
        this.result = result;
    }

    @Override
    public final void handle()
    {
        int code = this.result.getCode();
        if (code == CommandResultType.SUCCESS)
        {
            FollowsMomentActivity.notifyExploreUpdated();
            // The value is cast to ParamMap. A result without a moments key leaves the list
            // untouched, but the spinners are still stopped below.
            ParamMap localObject = (ParamMap)this.result.getValue();
            if (localObject.containsKey("moments"))
            {
                ParamMap paramMap = (ParamMap)localObject.get("moments");
                // The count of moments returned, compared with the requested limit below.
                int i = ((Integer)localObject.get("momentCount")).intValue();
                // The first page replaces the list, later pages are appended.
                if (this.owner.offset.intValue() == 0)
                    this.owner.owner.commandHelper = paramMap;
                else
                    this.owner.owner.commandHelper.merge(paramMap);
                this.owner.owner.adapter.setMoments(this.owner.owner.commandHelper);
                this.owner.owner.adapter.resetPlayingItem(false);
                this.owner.owner.adapter.notifyDataSetChanged();
                // Example: with limit 20 and momentCount 20, unusedFlag stays true and the footer
                // is shown. With momentCount 7 the flag is cleared, so the next load-more trigger
                // only hides the footer.
                this.owner.owner.unusedFlag = true;
                // A short page means there is nothing more to load.
                if (i < this.owner.limit.intValue())
                    this.owner.owner.unusedFlag = false;
                else
                    this.owner.owner.loadLayout.setVisibility(View.VISIBLE);
                if (this.owner.owner.isFromTagList)
                {
                    // Jumps to selectPosition after the list is filled, then calls
                    // clearFromTagList on the activity.
                    this.owner.owner.listView.setSelection(this.owner.owner.selectPosition);
                    FollowsMomentActivity.clearFromTagList(this.owner.owner);
                }
                if (!this.owner.owner.unusedFlag2)
                    this.owner.owner.unusedFlag2 = true;
            }
        }
        else if (code == CommandResultType.FAILURE)
        {
            this.owner.owner.loadLayout.setVisibility(View.GONE);
            this.owner.owner.unusedFlag = false;
            ToastManager.getInstance().show(new ToastInfo(Integer.valueOf(R.string.moment_tip_5)));
        }
        // Runs for success, failure and any other code, so neither spinner is left running.
        this.owner.owner.refreshLayout.setRefreshing(false);
        this.owner.owner.refreshLayout.setLoading(false);
    }
}
