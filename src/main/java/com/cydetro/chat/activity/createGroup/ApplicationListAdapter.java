/*
 * Builds each row of a list of join applications from an ApplicationNotice: the applicant's name,
 * age, gender styling, avatar, the formatted application reason, the join time and the request
 * state. getView picks the notice for a position and copies its user, profile and reason into
 * adapter fields. It then calls bindItem, which reads only those fields and the current holder, so
 * the two must run in that order for every row. A missing avatar file starts a download command
 * whose success posts an AvatarLoadCallback for that row's holder. Tapping the action button opens
 * the application screen for the notice at that row's position.
 */
package com.cydetro.chat.activity.createGroup;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import chat.application.TalentApplication;
import chat.format.TemplateResources;

import com.squareup.picasso.Picasso;
import com.cydetro.chat.ActivityTracker;
import com.cydetro.chat.BaseApplication;
import com.cydetro.chat.BaseListAdapter;
import com.cydetro.chat.R;
import com.cydetro.chat.model.ImageInfo;
import com.cydetro.chat.model.NearbyUser;
import com.cydetro.chat.model.UserProfile;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.view.photoview.TalentRoundImageView;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandCenter;
import com.bradavia.commandcenter.CommandResult;
import com.bradavia.commandcenter.CommandResultType;
import com.bradavia.data.ParamMap;

import java.io.File;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 申请列表数据适配器
 *
 */
public final class ApplicationListAdapter extends BaseListAdapter {
    /**
     * Host activity, used as the Picasso context and tag, for string resources and for rendering
     * decorated text.
     */
    Activity activity;

    /**
     * Receives the row position when the top divider is tapped; while null, the tap does nothing.
     */
    ItemLongClickCallback longClickCallback;

    DeleteRequestCallback deleteCallback;

    public ApplicationListAdapter(BaseApplication app, Activity ctx, ParamMap store) {
        super(app, ctx, store);

        activity = ctx;
    }

    /**
     * Holder of the row being bound; getView reassigns it for each row before bindItem runs.
     */
    ApplicationItemHolder holder;

    /**
     * This field and the next three hold the notice being bound and its parts, copied by getView
     * so that bindItem can read them without parameters.
     */
    NearbyUser user;

    private ApplicationNotice notice;

    private UserProfile profile;

    private String reason;

    /**
     * Binds in three independent parts (profile, reason, user), and each part is skipped when its
     * source value is null.
     */
    private void bindItem(int position) {

        // 名字、头像
        if (null != profile) {

            //名字
            String name = profile.getName();
            // A null name is written as an empty string, so a recycled row does not show the
            // previous applicant's name.
            if (name != null) {
                holder.nameText.setText(name);
            } else {
                holder.nameText.setText("");
            }
            //头像
            ImageInfo[] icon = profile.getIcons();
            // Only the first icon is used; with a null or empty array no avatar load is started.
            ImageInfo imageInfo = (null != icon && icon.length > 0) ? icon[0] : null;

            //年龄
            Long birth = profile.getBirth();
            Integer age = 0;
            if (null != birth) {
                // Elapsed milliseconds divided by 86400000 (milliseconds per day) gives whole
                // days, then by 365 gives whole years, both truncated; for example, born 10,000
                // days ago gives 10000 / 365 = 27. With no birth time the age shows as 0.
                long thisTime = new Date().getTime() - birth;
                age = (int) (Long.valueOf(thisTime / 86400000) / Long.valueOf(365));
            }
            holder.remarkText.setText(String.valueOf(age));

            //性别
            Integer gender = profile.getGender();

            // 根据性别选择默认图
            Integer imageResId;
            // A null gender is handled like 1 and gets the boy avatar and male background; every
            // other value gets the girl resources.
            if (null == gender || gender.intValue() == 1) {
                imageResId = R.drawable.default_avatat_boy;
                holder.actionLayout.setBackgroundResource(R.drawable.user_gender_bg_male);
                holder.arrowView.setBackgroundResource(R.drawable.boy);
            } else {
                holder.actionLayout.setBackgroundResource(R.drawable.user_gender_bg_female);
                holder.arrowView.setBackgroundResource(R.drawable.girl);
                imageResId = R.drawable.default_avatar_girl;
            }

            // 如果头像地址不为空
            if (null != imageInfo) {
                // 获得头像缩略图ID
                String imageId = imageInfo.getThumbnailResourceId();

                // Picasso loads from the local cache path and shows the gender default while
                // loading or when the file cannot be read.
                String path = AppUtils.getCachePath(imageId);
                Picasso.with(activity).load(new File(path)).placeholder(imageResId.intValue()).error(imageResId).tag(activity).into(holder.avatar);

                File file = new File(path);
                if (!file.exists() || !file.isFile()) {
                    // The download by thumbnail id is started only when the cache file is missing
                    // or is not a regular file.
                    Command cmd = new Command("IDownloadModule", "download", imageId);
                    // Captured in a final local because the holder field is replaced when the next
                    // row is bound, which can happen before the download returns.
                    final ApplicationItemHolder itemHolder = holder;
                    cmd.addCallback(new CommandCallback() {
                        @Override
                        public void onCommandResult(CommandResult cresult) {
                            switch (cresult.getCode()) {
                                case CommandResultType.SUCCESS: {
                                    // The first command argument is the image id passed above; it
                                    // goes with the captured holder to AvatarLoadCallback through
                                    // TalentApplication.post.
                                    String url = (String) cresult.getCommand().getArgs()[0];
                                    TalentApplication.post(new AvatarLoadCallback(itemHolder, url));
                                    break;
                                }
                            }
                        }
                    });
                    CommandCenter.getInstance().executeAsync(cmd);
                }
            }
        }

        if (null != reason) {
            // The long-click listener is built again on each bind so it carries the row's current
            // position.
            holder.bottomDivider.setOnClickListener(new GroupProfileClickListener(this));
            // 长按事件
            holder.bottomDivider.setOnLongClickListener(new ItemLongClickListener(this, position));

            // The reason fills the single value slot of group_title_70. The collector gets the
            // applicant's nickname with decoration type 2 and appends position entries to decos as
            // placeholders are found.
            TemplateResources resources = TemplateResources.getInstance();
            String[] values = new String[1];
            values[0] = reason;
            // 得到修饰文本内容
            JSONObject o = new JSONObject();
            String[] v = new String[1];
            v[0] = user.getNickName();
            int[] t = new int[1];
            t[0] = 2;
            JSONArray decos = new JSONArray();
            String formatText = resources.formatString(R.string.group_title_70, values, new PlaceholderPositionCollector(this, t, v, decos));
            try
            {
                // Content and decorator array together form the JSON string that setDecoratedText
                // renders into timeText; a JSONException is only printed.
                o.put("content", formatText);
                o.put("decorator", decos);
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
            // 修饰文本
            AppUtils.setDecoratedText(holder.timeText, o.toString(), activity);
        }

        // 时间、状态
        if (null != user) {
            // 加入时间格式化
            Long time = user.getJoinTime();
            // A null or zero join time clears the time text.
            if (null != time && 0 != time) {
                String timeStr = AppUtils.formatRelativeTime(time);
                holder.lastMessageText.setText(timeStr);
            } else {
                holder.lastMessageText.setText("");
            }

            // 状态
            Integer status = user.getType();
            if (null != status) {
                // Status 1 shows the status text and action button and hides the count text. Any
                // other value hides both and shows the count text: group_title_54 for 10,
                // group_title_55 for 100, and no new text for other values. A null status changes
                // nothing.
                if (status == 1) {
                    holder.statusText.setVisibility(View.VISIBLE);
                    holder.actionButton.setVisibility(View.VISIBLE);
                    holder.countText.setVisibility(View.GONE);
                } else {
                    if (status == 10) {
                        holder.countText.setText(activity.getResources().getString(R.string.group_title_54));
                    } else if (status == 100) {
                        holder.countText.setText(activity.getResources().getString(R.string.group_title_55));
                    }
                    holder.countText.setVisibility(View.VISIBLE);
                    holder.statusText.setVisibility(View.GONE);
                    holder.actionButton.setVisibility(View.GONE);
                }
            }
        }
    }

    public void setLongClickCallback(ItemLongClickCallback longClickCallback) {
        this.longClickCallback = longClickCallback;
    }

    public void setDeleteCallback(DeleteRequestCallback deleteCallback) {
        this.deleteCallback = deleteCallback;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Per-row state goes into fields first, because bindItem reads these fields rather than
        // taking the notice as an argument.
        notice = (ApplicationNotice) getItem(position);
        user = notice.getUser();
        profile = notice.getProfile();
        reason = notice.getReason();

        // A new row gets its holder and listeners here. A recycled row takes its holder from the
        // tag, gets this position and is bound again.
        if (null == convertView) {
            holder = new ApplicationItemHolder(this);
            convertView = inflater.inflate(R.layout.listview_item_application, null);

            holder.avatar = (TalentRoundImageView) convertView.findViewById(R.id.application_avatar_image);//头像

            holder.actionLayout = (RelativeLayout) convertView.findViewById(R.id.user_item_layout_gender);
            holder.arrowView = (ImageView) convertView.findViewById(R.id.gender_image);
            holder.remarkText = (TextView) convertView.findViewById(R.id.user_item_htv_age);//年龄
            holder.topDivider = convertView.findViewById(R.id.view1);
            // The tag carries the position to the click handler; the recycled branch updates it so
            // a tap reports the row's current position.
            holder.topDivider.setTag(position);
            holder.topDivider.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != longClickCallback) {
                        longClickCallback.onItemLongClick((Integer) v.getTag());
                    }
                }
            });
            holder.bottomDivider = convertView.findViewById(R.id.view2);
            holder.actionButton = convertView.findViewById(R.id.view3);

            holder.actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cast needs the tracked current activity to be a
                    // ContactGroupNotificationActivity. The button id holds the row position, so
                    // getItem(id) finds this row's notice, which is handed to that activity before
                    // the application screen starts.
                    ContactGroupNotificationActivity instance
                            =(ContactGroupNotificationActivity)ActivityTracker.getInstance().getCurrentActivity();
                   int id =  v.getId();
                    instance.setListener((ApplicationNotice)getItem(id));
                    Intent intent =new Intent(instance,ContactGroupApplicationActivity.class);
                    ActivityTracker.getInstance().startTrackedActivity(instance, intent);
                }
            });
           // setId is used here to carry the row position, not as a layout id.
           holder.actionButton.setId(position);

            holder.nameText = (TextView) convertView.findViewById(R.id.application_name);//名字
            holder.timeText = (TextView) convertView.findViewById(R.id.applicaton_join_text);//申请理由
            holder.lastMessageText = (TextView) convertView.findViewById(R.id.application_time);//申请时间
            holder.statusText = (TextView) convertView.findViewById(R.id.application_process);
            holder.countText = (TextView) convertView.findViewById(R.id.application_agreed_or_rejected);//状态

            bindItem(position);

            // The tag stores the holder so a recycled convertView gets its holder back in the else
            // branch.
            convertView.setTag(holder); // set tag
        } else {
            holder = (ApplicationItemHolder) convertView.getTag();
            holder.actionButton.setId(position);
            holder.topDivider.setTag(position);
            bindItem(position);
        }

        return convertView;
    }
}
