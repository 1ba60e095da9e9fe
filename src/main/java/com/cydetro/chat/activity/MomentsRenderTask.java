/*
 * Fills the moments strip on the profile screen from a query result. It works out how many
 * thumbnails fit across the display and caps that at maxCount. It then copies each moment's id and
 * icon resource id into momentsData and pushes that map into the adapter.
 */
package com.cydetro.chat.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import chat.log.TaskHandler;

import com.cydetro.chat.R;
import com.cydetro.chat.model.Moment;
import com.cydetro.chat.model.StickerList;
import com.bradavia.commandcenter.CommandResult;
import com.bradavia.data.ParamMap;

final class MomentsRenderTask implements TaskHandler {

    final MomentsLoadListener parent;
    final CommandResult result;

    MomentsRenderTask(final MomentsLoadListener parent, final CommandResult result) {
        this.parent = parent;
        this.result = result;
    }

    @Override
    public final void handle() {
        // If the result map has no moments key, nothing is drawn and momentsView keeps its current
        // visibility.
        final ParamMap resultMap = (ParamMap) result.getValue();
        if (resultMap.containsKey("moments")) {
            final ParamMap moments = (ParamMap) resultMap.get("moments");
            // get display width
            final WindowManager wm = (WindowManager) parent.profile.context.getSystemService(Context.WINDOW_SERVICE);
            final Display display = wm.getDefaultDisplay();
            final Integer widthPixels = display.getWidth();
            final Integer leftMargin = (int) parent.profile.getResources().getDimension(R.dimen.people_profile_moment_layout_margin_left);
            final Integer rightMargin = (int) parent.profile.getResources().getDimension(R.dimen.people_profile_moment_arrow_margin_right);
            final Bitmap bitmap = BitmapFactory.decodeResource(parent.profile.context.getResources(), R.drawable.profile_arrow);
            final Integer arrowWidth = bitmap.getWidth();
            final Integer falseMargin = (int) parent.profile.getResources().getDimension(R.dimen.people_profile_moment_layout_margin_arrow);
            final Integer singleWidth = (int) parent.profile.getResources().getDimension(R.dimen.people_profile_moment_single_width);

            // calculate the maximum number of moment thumbnails that can be shown horizontally
            int defaultCount = (widthPixels - leftMargin - rightMargin - arrowWidth - falseMargin) / singleWidth;
            // Example: width 1080 minus margins 40 and 30, arrow 20 and extra margin 10 leaves
            // 980. Divided by a single width of 150 that gives 6 after integer division, and a
            // maxCount of 5 lowers it to 5.
            defaultCount = (defaultCount > parent.maxCount) ? parent.maxCount : defaultCount;

            // An empty moments list leaves momentsView's visibility unchanged and does not touch
            // the adapter.
            if (moments.size() > 0) {
                parent.profile.momentsView.setVisibility(View.VISIBLE);
                // The loop stops when i reaches defaultCount. A defaultCount of 0 breaks on the
                // first pass, leaving momentsData unchanged.
                for (int i = 0; i < moments.size(); i += 1) {
                    if (i == defaultCount) {
                        break;
                    }
                    else {
                        final Moment moment = ((StickerList) moments.getAt(i)).header;
                        // An entry with a null header is skipped but still uses one of the
                        // defaultCount slots.
                        if (moment != null) {
                            // momentsData is not cleared here, so entries from earlier loads stay
                            // next to the new ones.
                            parent.profile.momentsData.put(moment.getId(), moment.getIcon().getResourceId());
                        }
                    }
                }
                parent.profile.momentsAdapter.setItems(parent.profile.momentsData);
                parent.profile.momentsAdapter.notifyDataSetChanged();
            }
        }
    }
}
