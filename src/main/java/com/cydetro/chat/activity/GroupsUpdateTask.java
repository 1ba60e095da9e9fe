/*
 * Main-thread handler for the contact-group query. When the activity's userMap holds groups, it
 * refreshes and shows the groups view, starts downloads for group icons not yet cached, and sizes
 * the groups layout to fit them. It then sets the groups title to a localized label followed by
 * the count carried in the command result. Each download reports back through
 * GroupDownloadListener, which refreshes the adapter again once the icon arrives.
 */
package com.cydetro.chat.activity;

import android.text.SpannableString;
import android.text.Spanned;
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

import chat.log.TaskHandler;

import java.io.File;
import java.util.List;

final class GroupsUpdateTask implements TaskHandler {
	final GroupsCommandListener parent;
	final CommandResult result;

	GroupsUpdateTask(GroupsCommandListener listener, CommandResult commandResult) {
		this.parent = listener;
		this.result = commandResult;
	}

	@Override
	public final void handle() {
		// userMap is the map handed to the query command in ProfileDetailsBuilder, and it is read
		// here as the list of groups.
		int groupCount = this.parent.detailsBuilder.outer.activity.userMap.size();
		if(groupCount > 0) {
			this.parent.detailsBuilder.outer.activity.groupsAdapter.notifyDataSetChanged();
			this.parent.detailsBuilder.outer.activity.groupsView.setVisibility(View.VISIBLE);

			for(int index = 0; index < this.parent.detailsBuilder.outer.activity.userMap.size(); ++index) {
				GroupInfo group = (GroupInfo)this.parent.detailsBuilder.outer.activity.userMap.valueAt(index);
				List icons = group.getIcons();
				// Only the first icon of each group is checked; get(0) on an empty icon list
				// throws IndexOutOfBoundsException.
				String thumbnailId = ((ImageInfo)icons.get(0)).getThumbnailResourceId();
				File cachedFile;
				// A group whose first icon has no thumbnail id gets no file and so no download.
				if(thumbnailId != null) {
					String cachePath = AppUtils.getCachePath(thumbnailId);
					cachedFile = new File(cachePath);
				} else {
					cachedFile = null;
				}

				// download group icons that are not cached yet
				if(cachedFile != null && (!cachedFile.exists() || !cachedFile.isFile())) {
					// Each missing icon starts its own command with its own listener, so several
					// adapter refreshes may follow one update.
					Command command = new Command("IDownloadModule", "download", thumbnailId);
					command.addCallback(new GroupDownloadListener(this));
					CommandCenter.getInstance().executeAsync(command);
				}
			}

			Integer size = this.parent.detailsBuilder.outer.activity.userMap.size();
			if(size.intValue() != 0) {
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)this.parent.detailsBuilder.outer.activity.groupsLayout.getLayoutParams();
				float singleHeight = this.parent.detailsBuilder.outer.activity.getResources().getDimension(R.dimen.people_profile_group_single_height);
				// Height is the row count times the per-row dimension, truncated to int; for
				// example 3 groups at 60.5px each give 181.
				layoutParams.height = (int)(size.intValue() * singleHeight);
				this.parent.detailsBuilder.outer.activity.groupsLayout.setLayoutParams(layoutParams);
			}
		}

		// The result value is shown as the count, and when it is null the title is left unchanged.
		Integer total = (Integer)this.result.getValue();
		if(total != null) {
			String title = this.parent.detailsBuilder.outer.activity.getResources().getString(R.string.contact_title_4);
			// For example, a label L with total 4 gives "L 4".
			String titleText = title + " " + Integer.toString(total.intValue());
			// The dimension is truncated to whole pixels before it is turned back into a float.
			float textSize = (float)((int)this.parent.detailsBuilder.outer.activity.getResources().getDimension(R.dimen.nearby_profile_group_title_size));
			ColorSizeSpan span = new ColorSizeSpan(this.parent.detailsBuilder.outer.activity.context, textSize, R.color.common_text_color_12);
			SpannableString spannable = new SpannableString(titleText);
			// The span covers only the title, not the count.
			spannable.setSpan(span, 0, title.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
			this.parent.detailsBuilder.outer.activity.groupsText.setText(spannable);
			// LinkMovementMethod lets clickable spans in the text receive taps.
			this.parent.detailsBuilder.outer.activity.groupsText.setMovementMethod(LinkMovementMethod.getInstance());
		}

	}
}
