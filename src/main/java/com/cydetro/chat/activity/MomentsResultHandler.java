/*
 * Applies the result of a moments page request on the UI thread. It merges the returned moments
 * into the profile's map, updates the floating month label, decides whether more pages may load,
 * and points the adapter at the merged map. An error instead shows a toast and the empty view and
 * stops paging. Setting hasMore lets ProfileLayoutListener2 load visible images after the next
 * layout.
 */
package com.cydetro.chat.activity;

import android.view.View;

import chat.log.TaskHandler;
import com.cydetro.chat.R;
import com.cydetro.chat.model.StickerList;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.util.ToastInfo;
import com.cydetro.chat.util.ToastManager;
import com.bradavia.commandcenter.CommandResult;
import com.bradavia.commandcenter.CommandResultType;
import com.bradavia.data.ParamMap;

final class MomentsResultHandler implements TaskHandler
{
    final PeopleProfileRefreshResultListener profileHolder;
    final CommandResult command;

    MomentsResultHandler(PeopleProfileRefreshResultListener h, CommandResult cmd)
    {
        profileHolder = h;
        command = cmd;
    }

    @Override
    public final void handle()
    {
        int c = command.getCode();
        if(c == CommandResultType.SUCCESS)
        {
            ParamMap p = (ParamMap)command.getValue();
            // A success without a moments entry changes nothing, not even the paging flags.
            if(p.containsKey("moments"))
            {
                ParamMap stickerMap = (ParamMap)p.get("moments");
                // On the first page, the returned map becomes the stored map itself. Later pages
                // are copied in by index, pairing the i-th key with the i-th value.
                if(profileHolder.activity.momentsById.size() == 0)
                {
                    profileHolder.activity.momentsById = stickerMap;
                }
                else
                {
                    for(int i = 0; i < stickerMap.size(); i++)
                    {
                        profileHolder.activity.momentsById.put(stickerMap.getKeyList().get(i), stickerMap.getValueAt(i));
                    }
                }
                // Show the month of the newest moment in the floating month label
                PeopleProfileActivity activity = profileHolder.activity;
                if(activity.momentsById != null && activity.momentsById.size() > 0)
                {
                    // Entry 0 supplies the label; a null header or post time leaves the label as
                    // it was.
                    StickerList first = (StickerList)activity.momentsById.getValueAt(0);
                    Long time = first.header != null ? first.header.getPostTime() : null;
                    if(time != null)
                    {
                        String[] parts = AppUtils.formatDate(time).split("-");
                        // Only a formatted date that splits into exactly two parts on a hyphen
                        // updates the label, and the first part is handed to the adapter as the
                        // month.
                        if(parts.length == 2)
                        {
                            String month = parts[0];
                            activity.floatingMonthView.setVisibility(View.VISIBLE);
                            String monthText = activity.momentAdapter.getMonthTitle(month);
                            activity.floatingMonthText.setText(monthText);
                        }
                    }
                }
                // The value is unboxed, so a missing momentCount throws a NullPointerException.
                int newMomentCount = (Integer)p.get("momentCount");
                // A short page ends paging. With pageSize 20, a count of 12 turns off
                // isUnknownMember and the loading footer, while a count of 20 keeps both on so
                // MomentsScrollListener may request another page.
                if(newMomentCount < profileHolder.activity.pageSize)
                {
                    profileHolder.activity.isUnknownMember = false;
                    profileHolder.activity.momentAdapter.showLoading = false;
                }
                else
                {
                    profileHolder.activity.isUnknownMember = true;
                    profileHolder.activity.momentAdapter.showLoading = true;
                }
                if(profileHolder.activity.momentsById.size() == 0)
                {
                    profileHolder.activity.momentRecyclerView.setVisibility(View.GONE);
                    profileHolder.activity.momentEmptyView.setVisibility(View.VISIBLE);
                }
                // The adapter must be pointed at momentsById again, because the first page
                // replaces the map object rather than filling it.
                profileHolder.activity.momentAdapter.items = profileHolder.activity.momentsById;
                profileHolder.activity.momentAdapter.notifyDataSetChanged();
                if (!profileHolder.activity.hasMore) {
                    profileHolder.activity.hasMore = true;
                }
            }
        }
        else if(c == CommandResultType.ERROR)
        {
            // Errors also clear isUnknownMember, so the scroll listener stops requesting pages.
            ToastManager.getInstance().show(new ToastInfo(Integer.valueOf(R.string.moment_tip_5)));
            profileHolder.activity.momentRecyclerView.setVisibility(View.GONE);
            profileHolder.activity.momentEmptyView.setVisibility(View.VISIBLE);
            profileHolder.activity.isUnknownMember = false;
            profileHolder.activity.momentAdapter.showLoading = false;
        }
    }
}
