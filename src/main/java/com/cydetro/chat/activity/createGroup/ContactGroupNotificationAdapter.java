/*
 * List adapter for contact-group notification rows held in a ParamMap of ChatItem values. getView
 * inflates or reuses a row and stores the item and view holder in adapter fields, then calls
 * bindRow, which fills the title, relative time and avatar from those fields. Avatars load through
 * Picasso from a local cache path. When the file is missing, a download command is sent, and its
 * listener posts a task that calls notifyDataSetChanged so rows bind again and read the new file.
 */
package com.cydetro.chat.activity.createGroup;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.cydetro.chat.BaseApplication;
import com.cydetro.chat.R;
import com.cydetro.chat.database.ChatSessionManager;
import com.cydetro.chat.model.ChatItem;
import com.cydetro.chat.model.GroupInfo;
import com.cydetro.chat.model.ImageInfo;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.view.photoview.TalentRoundImageView;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;
import com.bradavia.data.ParamMap;
import com.bradavia.exception.FrameworkException;

import java.io.File;
import java.util.List;

/**
 * listview的数据适配器
 *
 */
public final class ContactGroupNotificationAdapter extends BaseAdapter {
    /**
     * Rows keyed by item id by the fragment; read by position through getAt and replaced whole by
     * setItems.
     */
    protected ParamMap items = new ParamMap();
    protected ChatSessionManager dataManager = ChatSessionManager.getInstance2();
    /**
     * Timestamp of the row bound most recently, overwritten on every bind and possibly null.
     */
    protected Long latestTime = 0L;
    protected LayoutInflater inflater;
    protected Activity activity;
    protected ContactGroupNotificationViewHolder holder;
    protected ChatItem currentItem;
    protected BaseApplication application;

    /**
     * Keeps a reference to the caller's map, not a copy, so edits the fragment makes to it show
     * after notifyDataSetChanged.
     */
    public ContactGroupNotificationAdapter(BaseApplication paramBaseApplication, Activity activity, ParamMap paramParamMap) {
        this.application = paramBaseApplication;
        this.activity = activity;
        this.items = paramParamMap;
        this.inflater = LayoutInflater.from(activity);
    }

    // 绑定当前数据
    private void bindRow() throws FrameworkException {
        // 获取当前选项
        if (currentItem != null) {
            // 获取选项标题
            String name = this.currentItem.getSummary();
            // A null summary leaves a reused row showing the title of the row it showed before.
            if (name != null) {
                AppUtils.setDecoratedText(holder.title, name, activity);
            }
            // 获取选项时间
            Long createdDate = currentItem.getTimestamp();
            latestTime = createdDate;
            // A null or zero timestamp skips the text, so a reused row can keep an older time.
            if ((createdDate != null) && (createdDate != 0L)) {
                String relativeTime = AppUtils.formatRelativeTime(createdDate);
                this.holder.time.setText(relativeTime);
            }
            // The subtitle is the lookup key. A found group record supplies the avatar from its
            // first icon; otherwise the item's own icon is used.
            GroupInfo contactInfo = ChatSessionManager.fetchMessageRecord(currentItem.getSubtitle());
            if (contactInfo != null) {
                List<ImageInfo> thumbnailResources = contactInfo.getIcons();
                if ((thumbnailResources != null) && (thumbnailResources.size() > 0)) {
                    ImageInfo avatarInfo = (ImageInfo) thumbnailResources.get(0);
                    if (avatarInfo != null) {
                        String str3 = avatarInfo.getThumbnailResourceId();
                        String resource = AppUtils.getCachePath(str3);
                        File file = new File(resource);
                        // The default avatar shows while loading and when the file can't be read;
                        // tagging by activity groups these requests in Picasso.
                        Picasso.with(this.activity).load(file).placeholder(R.drawable.default_avatar).error(R.drawable.default_avatar).tag(this.activity).into(this.holder.avatar);
                        File avatarFile = new File(resource);
                        // 本地没有缓存时下载头像
                        if (!avatarFile.exists() || !avatarFile.isFile()) {
                            // The thumbnail resource id is the only argument; the listener reads
                            // it back as argument 0.
                            Command downloadResourceCommand = new Command("IDownloadModule", "download", str3);
                            downloadResourceCommand.addCallback(new ContactGroupNotificationAvatarListener(this));
                            CommandCenter.getInstance().executeAsync(downloadResourceCommand);
                        }
                    }
                }
            } else {
                // Used when no group record matches the subtitle; a separate listener handles this
                // download.
                ImageInfo imageContent = this.currentItem.getIcon();
                if (imageContent != null) {
                    String resourceId = imageContent.getThumbnailResourceId();
                    String cachePath = AppUtils.getCachePath(resourceId);
                    Picasso.with(this.activity).load(new File(cachePath)).placeholder(R.drawable.default_avatar).error(R.drawable.default_avatar).tag(this.activity).into(this.holder.avatar);
                    File avatar = new File(cachePath);
                    if (!avatar.exists() || !avatar.isFile()) {
                        Command cmd = new Command("IDownloadModule", "download", resourceId);
                        cmd.addCallback(new ContactGroupNotificationFallbackAvatarListener(this));
                        CommandCenter.getInstance().executeAsync(cmd);
                    }
                }
            }
        }

    }

    // 设置数据
    public final void setItems(ParamMap items) {
        this.items = items;
    }

    // 获取数据大小
    @Override
    public final int getCount() {
        if (items == null) {
            return 0;
        }
        int newSize = this.items.size();
        return newSize;
    }

    @Override
    public final Object getItem(int position) {
        // Returns null when no map is set; getView then binds a null item, which bindRow skips.
        ParamMap items = this.items;
        if (items != null) {
            Object object = items.getAt(position);
            return object;
        }
        return null;
    }

    @Override
    public final long getItemId(int i) {
        // The position serves as the id, so ids shift when a row is inserted at the top.
        return (long) i;
    }

    // 生成列表项视图
    @Override
    public final View getView(int position, View convertView, ViewGroup viewGroup) {
        // Set before either branch because bindRow reads it in both; the cast assumes each value
        // is a ChatItem.
        this.currentItem = (ChatItem) getItem(position);
        // 为空，初始化
        if (convertView == null) {
            holder = new ContactGroupNotificationViewHolder(this);
            convertView = inflater.inflate(R.layout.listview_item_notification, null);
            // 获取头像
            holder.avatar = (TalentRoundImageView) convertView.findViewById(R.id.notification_avatar_image);
            // 获取标题
            holder.title = (TextView) convertView.findViewById(R.id.notification_text);
            // 获取时间
            holder.time = (TextView) convertView.findViewById(R.id.notification_time);
            // Bind errors are only printed; the row is still tagged and returned, possibly half
            // filled.
            try {
                // 绑定数据
                bindRow();
            } catch (FrameworkException e) {
                e.printStackTrace();
            }
            convertView.setTag(holder);
        }
        // 不为空
        else {
            // A reused row brings back the holder that setTag saved when the row was created.
            holder = (ContactGroupNotificationViewHolder) convertView.getTag();
            try {
                // 绑定数据
                bindRow();
            } catch (FrameworkException e) {
                e.printStackTrace();
            }
        }
        return convertView;
    }
}
