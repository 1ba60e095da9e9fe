/*
 * Refreshes the profile's group section after the group command succeeds. It redraws the groups
 * adapter and starts a download for each group icon thumbnail that is missing from the cache. It
 * sizes the groups layout to one fixed row height per group, or to zero when there are no groups.
 * It sets the title to the groups label followed by the count from the command result, with only
 * the label styled by a ColorSizeSpan.
 */
package com.cydetro.chat.activity;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.RelativeLayout;

import com.cydetro.chat.R;
import com.cydetro.chat.model.GroupInfo;
import com.cydetro.chat.model.ImageInfo;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.util.ColorSizeSpan;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;
import com.bradavia.commandcenter.CommandResult;

import java.io.File;

import chat.log.TaskHandler;

/**
 * Class which refreshes the group memberships list (event).
 */
final class MeProfileGroupRefreshRunnable implements TaskHandler {

    /** The parent object. */
    final MeProfileGroupCommandListener parent;
    
    /** The event. */
    final CommandResult result;
    
    /**
     * The constructor.
     */
    MeProfileGroupRefreshRunnable(final MeProfileGroupCommandListener parent, final CommandResult cr) {
        super();
        this.parent = parent;
        this.result = cr;
    }

    /** 
     * {@inheritDoc}
     */
    @Override
    public final void handle() {
        // refresh lists
        parent.profile.groupsAdapter.notifyDataSetChanged();
        if (parent.profile.groupsData.size() > 0) {
            // This whole block is skipped when there are no groups; the list height is then reset
            // below.
            parent.profile.groupsView.setVisibility(View.VISIBLE);
            for (int i = 0; i < parent.profile.groupsData.size(); i++) {
                final GroupInfo item = (GroupInfo) parent.profile.groupsData.getItem(i);
                // Only the first icon of each group is used; getIcons must not be empty, or get(0)
                // throws.
                final String avatarPath = ((ImageInfo) item.getIcons().get(0)).getThumbnailResourceId();
                File file = null;
                // A null thumbnail id leaves file null, so that group gets no download.
                if (avatarPath != null) {
                    file = new File(AppUtils.getCachePath(avatarPath));
                }
                // download group icons that are not cached yet
                if (file != null && (!file.exists() || !file.isFile())) {
                    final Command cmd = new Command("IDownloadModule", "download", avatarPath);
                    // Each download gets its own AdapterRefreshListener built around this task.
                    cmd.addCallback(new AdapterRefreshListener(this));
                    CommandCenter.getInstance().executeAsync(cmd);
                }
            }
            final Integer itemCount = parent.profile.groupsData.size();
            if (itemCount != 0) {
                final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) parent.profile.groupsLayout.getLayoutParams();
                final float height = parent.profile.getResources().getDimension(R.dimen.people_profile_group_single_height);
                // The height grows linearly: 3 groups with a 60 px row give 180 px, and the
                // product is truncated to int.
                params.height = (int) (itemCount * height);
                parent.profile.groupsLayout.setLayoutParams(params);
            }
        } else {
            final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) parent.profile.groupsLayout.getLayoutParams();
            params.height = 0;
            parent.profile.groupsLayout.setLayoutParams(params);
        }
        // refresh titles
        final Integer size = (Integer) result.getValue();
        // The count shown comes from the command result, not from groupsData, and the title keeps
        // its old text when the value is null.
        if (size != null) {
            final String groups = parent.profile.getResources().getString(R.string.contact_title_4);
            // A label L and a size of 4 give "L 4", with one space between them.
            final String left = groups + " " + Integer.toString(size);
            // The dimension is cast to int, which drops the fraction, and then widened back to
            // float.
            final float largeSize = (int) parent.profile.getResources().getDimension(R.dimen.nearby_profile_group_title_size);
            final ColorSizeSpan span = new ColorSizeSpan(parent.profile.context, largeSize, R.color.common_text_color_12);
            final SpannableString spanString = new SpannableString(left);
            // The span covers only indices 0 to groups.length(), so the space and the number keep
            // the default style.
            spanString.setSpan(span, 0, groups.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            parent.profile.groupsText.setText(spanString);
            // LinkMovementMethod lets clickable spans in the title respond to touches.
            parent.profile.groupsText.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
    
}
