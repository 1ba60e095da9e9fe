/*
 * Fills the profile's moments strip from a successful moments command. It works out how many
 * thumbnails fit in one row of the screen and caps that at the listener's maxCount. It then copies
 * that many moments' image ids into momentsData, keyed by moment id, and hands the map to the
 * adapter.
 */
package com.cydetro.chat.activity;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.WindowManager;

import chat.log.TaskHandler;
import com.cydetro.chat.R;
import com.cydetro.chat.model.Moment;
import com.cydetro.chat.model.StickerList;
import com.bradavia.commandcenter.CommandResult;
import com.bradavia.data.ParamMap;

final class ProfileMomentsLoadTask implements TaskHandler {
    final ProfileMomentsResultListener parent;
    final CommandResult result;

    ProfileMomentsLoadTask(ProfileMomentsResultListener listener, CommandResult resultItem) {
        this.parent = listener;
        this.result = resultItem;
    }

    @Override
    public final void handle() {
        ParamMap paramMap = (ParamMap) this.result.getValue();
        // A result without a moments entry leaves the strip untouched.
        if (paramMap.containsKey("moments")) {
            ParamMap paramMap2 = (ParamMap) paramMap.get("moments");
            // Number of moment thumbnails that fit beside the arrow on one row
            int dimension = (((WindowManager) this.parent.activity.context.getSystemService(Context.WINDOW_SERVICE)).
                    getDefaultDisplay().getWidth() -
                    ((int) this.parent.activity.
                            getResources().getDimension(R.dimen.people_profile_moment_layout_margin_left))) -
                    ((int) this.parent.activity.getResources().
                            getDimension(R.dimen.people_profile_moment_arrow_margin_right)) -
                    BitmapFactory.decodeResource(this.parent.activity.
                            context.getResources(), R.drawable.profile_arrow).getWidth() -
                    ((int) this.parent.activity.
                            getResources().getDimension(R.dimen.people_profile_moment_layout_margin_arrow));
            // The free width is the screen width minus both layout margins, the arrow margin and
            // the arrow bitmap width, and integer division drops the remainder. For example, a 720
            // px screen with margins of 40, 10 and 20 px and a 30 px arrow leaves 620 px, and a
            // 150 px thumbnail gives 620 / 150 = 4.
            int dimension2 = dimension /
                    ((int) this.parent.activity.getResources().getDimension(R.dimen.people_profile_moment_single_width));
            // The row count is capped by maxCount, so with maxCount 3 the 4 above becomes 3.
            if (dimension2 > this.parent.maxCount.intValue()) {
                dimension2 = this.parent.maxCount.intValue();
            }
            if (paramMap2.size() > 0) {
                this.parent.activity.momentsView.setVisibility(View.VISIBLE);
                // The loop stops at the map's size or at the row count; with a row count of 0 no
                // moment is added, yet the strip is still made visible.
                for (int i = 0; i < paramMap2.size() && i != dimension2; i++) {
                    Moment moment = ((StickerList) paramMap2.valueAt(i)).header;

                    // A null header is skipped but still uses up one of the row slots, because i
                    // advances anyway.
                    if (moment != null) {
                        Integer momentType = moment.getType();
                        if (momentType != null) {
                            // Type 1 moments use the icon's thumbnail id, other types use the full
                            // resource id, and a missing type falls back to the thumbnail.
                            if (momentType.intValue() == 1) {
                                this.parent.activity.momentsData.put(moment.getId(),
                                        moment.getIcon().getThumbnailResourceId());
                            } else {
                                this.parent.activity.momentsData.put(moment.getId(),
                                        moment.getIcon().getResourceId());
                            }
                        } else {
                            this.parent.activity.momentsData.put(moment.getId(),
                                    moment.getIcon().getThumbnailResourceId());
                        }
                    }
                }
                this.parent.activity.momentsAdapter.setItems(this.parent.activity.momentsData);
                this.parent.activity.momentsAdapter.notifyDataSetChanged();
            }
        }
    }
}
