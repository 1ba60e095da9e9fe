/*
 * Grid adapter for the member avatars on the group profile screen. getCount caps the number of
 * cells to what fits on one row, at most six. getView looks up each member's profile in
 * UserStorage and shows its first icon's thumbnail from the cache through Picasso, falling back to
 * a gender default. When the cached file is absent, getView starts a download whose callback
 * redraws the grid. The activity and its callbacks replace the members map directly.
 */
package com.cydetro.chat.activity.createGroup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import com.squareup.picasso.Picasso;
import com.cydetro.chat.R;
import com.cydetro.chat.config.UserStorage;
import com.cydetro.chat.model.GroupMember;
import com.cydetro.chat.model.UserProfile;
import com.cydetro.chat.util.AppUtils;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;
import com.bradavia.data.ParamMap;
import com.bradavia.exception.FrameworkException;
import chat.locator.ServiceLocator;

import java.io.File;

public final class GroupMemberAdapter extends BaseAdapter {

    /**
     * Member map read by position. A null map yields no cells, and getView expects each entry to
     * be a GroupMember.
     */
    ParamMap members;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Scratch value reused by every getView call and read later by AvatarBitmapUpdater.
     */
    String avatarPath = null;
    
    public GroupMemberAdapter(ParamMap avatarUrls, Context context) {
        this.members = avatarUrls;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getCount() {
        // As many 51dp avatars as fit beside a 75dp margin, at most six
        int columns = (AppUtils.getScreenWidth(this.context) - AppUtils.dpToPx(this.context, 75)) / AppUtils.dpToPx(this.context, 51);
        int limit = columns;
        if (columns >= 6) {
            limit = 6;
        }
        // Example: if dpToPx turns 75dp into 225px and 51dp into 153px, a 1080px-wide screen gives
        // (1080 - 225) / 153 = 5 columns. With 3 members getCount then returns 3, and with a null
        // map it returns 0.
        int count = limit;
        if (this.members != null) {
            count = limit;
            if (this.members.size() < limit) {
                count = this.members.size();
            }
        } else {
            count = 0;
        }
        return count;
    }

    @Override
    public final Object getItem(int n) {
        Object item;
        if (this.members != null) {
            item = this.members.getAt(n);
        } else {
            item = null;
        }
        return item;
    }

    @Override
    public final long getItemId(int n) {
        // The position serves as the id; the id is 0 only when there is no member map.
        long id;
        if (this.members != null) {
            id = n;
        } else {
            id = 0;
        }
        return id;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        UserProfile profile = null;
        // convertView is ignored and a new cell is inflated on every call, so no image or state
        // carries over between positions.
        convertView = this.inflater.inflate(R.layout.contact_group_profile_view, (ViewGroup)null);
        ImageView imageView = (ImageView)convertView.findViewById(R.id.contact_group_profile_img);

        // The user id is looked up in the UserStorage DAO. A lookup failure only prints the stack
        // trace and leaves profile null.
        GroupMember member = (GroupMember)this.members.getAt(position);
        String userId = member.getUserId();
        try {
            UserStorage userStorage = (UserStorage) ServiceLocator.getInstance().requireDao(UserStorage.class);
            profile = userStorage.getUser(userId);
        } catch (FrameworkException e) {
            e.printStackTrace();
        }
        // With no profile, the freshly inflated cell is returned without any image set.
        if (profile != null) {
            // avatarPath is one field shared by every cell. It is reset for each cell, and a user
            // without avatars gets the default image.
            this.avatarPath = null;
            // Only the thumbnail id of the first icon is used; a missing or empty icon array keeps
            // avatarPath null.
            if (profile.getIcons() != null && profile.getIcons().length > 0 && profile.getIcons()[0] != null) {
                this.avatarPath = profile.getIcons()[0].getThumbnailResourceId();
            }
            // Gender 2 picks the girl default; 1 and every other value pick the boy default.
            Integer defaultResId = R.drawable.default_avatat_boy;
            switch (profile.getGender()) {
                case 1: {
                    defaultResId = R.drawable.default_avatat_boy;
                    break;
                }
                case 2: {
                    defaultResId = R.drawable.default_avatar_girl;
                    break;
                }
            }
            if (this.avatarPath == null) {
                imageView.setImageResource(defaultResId);
                return convertView;
            }
            String cachePath = AppUtils.getCachePath(this.avatarPath);
            File file = new File(cachePath);
            // Picasso shows the default while loading and again if the file cannot be loaded, so a
            // missing file still shows a default avatar until the download finishes.
            Picasso.with(this.context).load(new File(cachePath)).tag(this.context).placeholder(defaultResId.intValue()).error(defaultResId).into(imageView);
            // When the cached file is absent, the avatar is fetched through IDownloadModule, and
            // AvatarDownloadHandler redraws the grid on success.
            if (!file.exists() || !file.isFile()) {
                Command downloadCommand = new Command("IDownloadModule", "download", this.avatarPath);
                downloadCommand.addCallback(new AvatarDownloadHandler(this, imageView));
                CommandCenter.getInstance().executeAsync(downloadCommand);
                try {
                    // A 344 "File not found" exception is thrown and caught at once, only to print
                    // its stack trace.
                    throw new FrameworkException(344, "File not found");
                } catch (FrameworkException e) {
                    e.printStackTrace();
                }
            }
        }
        return convertView;
    }
}
