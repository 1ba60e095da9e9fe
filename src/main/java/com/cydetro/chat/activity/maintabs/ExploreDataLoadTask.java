/*
 * Applies an explore-feed command result on the UI thread. On success with a non-null ParamMap it
 * clears dataMap and handles each optional key in turn: banners, follow, hotTags and moments. It
 * then sets pendingFlag and redraws the moment, header and banner adapters. On failure it shows a
 * toast. Both the refresh and the load-more indicators are switched off at the end in every case.
 */
package com.cydetro.chat.activity.maintabs;

import com.cydetro.chat.R;
import com.cydetro.chat.model.Banners;
import com.cydetro.chat.util.ToastInfo;
import com.cydetro.chat.util.ToastManager;
import com.bradavia.commandcenter.CommandResult;
import com.bradavia.commandcenter.CommandResultType;
import com.bradavia.data.ParamMap;
import chat.log.TaskHandler;

import java.util.List;

final class ExploreDataLoadTask implements TaskHandler
{
    final ExploreDataResultListener owner;
    final CommandResult result;

    ExploreDataLoadTask(final ExploreDataResultListener owner, final CommandResult result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public final void handle() {
        // Codes other than SUCCESS and FAILURE skip both branches and go straight to the indicator
        // reset below.
        switch (this.result.getCode()) {
            case CommandResultType.SUCCESS:
                final ParamMap paramMap = (ParamMap)this.result.getValue();
                if (paramMap != null) {
                    // dataMap is cleared only when a map arrived, so a null success value keeps
                    // the previous data.
                    this.owner.owner.dataMap.clear();
                    if (paramMap.containsKey("banners")) {
                        final Banners value = (Banners)paramMap.get("banners");
                        if (value != null) {
                            final List items = value.getItems();
                            // A null item list keeps the banner adapter's old items, but banner
                            // height and display are still updated from the Banners value.
                            if (items != null) {
                                this.owner.owner.bannerAdapter.setItems(items);
                            }
                            this.owner.owner.updateBannerHeight(value);
                            this.owner.owner.showBanners(value);
                        }
                    }
                    if (paramMap.containsKey("follow")) {
                        // The mere presence of the follow key turns the red circle on; its value
                        // is not read.
                        this.owner.owner.showRedCircle(true);
                    }
                    if (paramMap.containsKey("hotTags")) {
                        final List hotTags = (List)paramMap.get("hotTags");
                        // The same hot-tag list is stored under data_tags and also handed to the
                        // header adapter as tagsId.
                        this.owner.owner.dataMap.put("data_tags", hotTags);
                        final ParamMap paramMap2 = new ParamMap();
                        paramMap2.put("tagsId", hotTags);
                        this.owner.owner.headerAdapter.setParams(paramMap2);
                    }
                    if (paramMap.containsKey("moments")) {
                        final ParamMap momentData = (ParamMap)paramMap.get("moments");
                        final int intValue = (int)paramMap.get("momentCount");
                        // the first page replaces the moments, later pages are appended
                        if (this.owner.groupId == 0) {
                            this.owner.owner.loader = momentData;
                        }
                        else {
                            this.owner.owner.loader.append(momentData);
                        }
                        this.owner.owner.momentAdapter.setData(this.owner.owner.loader);
                    }
                    // Setting pendingFlag lets ExploreScrollPositionListener, on the next global
                    // layout, load images for the visible range and then clear the flag.
                    if (!this.owner.owner.pendingFlag) {
                        this.owner.owner.pendingFlag = true;
                    }
                    this.owner.owner.refreshLayout.setRefreshing(false);
                    this.owner.owner.refreshLayout.setLoading(false);
                    this.owner.owner.momentAdapter.notifyDataSetChanged();
                    this.owner.owner.headerAdapter.notifyDataSetChanged();
                    this.owner.owner.bannerViewPager.getAdapter().notifyDataSetChanged();
                    this.owner.owner.updateBannerTime();
                    break;
                }
                break;
            case CommandResultType.FAILURE:
                // Failure shows the public_tip_1 toast and clears none of the data already on
                // screen.
                ToastManager.getInstance().show(new ToastInfo(R.string.public_tip_1));
                boolean hasCache;
                if (this.owner.owner.cacheExists) {
                    hasCache = true;
                }
                else {
                    hasCache = false;
                }
                break;
        }
        // Repeated after the switch so the indicators also stop on failure, on unknown codes and
        // on a null success value.
        this.owner.owner.refreshLayout.setRefreshing(false);
        this.owner.owner.refreshLayout.setLoading(false);
    }
}
