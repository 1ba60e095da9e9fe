/*
 * Command callback that fills one GroupMemberInfo from a loaded user profile and the group-member
 * record passed in. On success it sets nickname, gender drawables, age, distance text,
 * coordinates, location time, join and update times, signature, role and item type; other codes
 * leave the member untouched. When the activity's loaded flag is set, each result posts a
 * MemberInfoRefreshHandler so the adapter shows the change.
 */
package com.cydetro.chat.activity.createGroup;

import chat.application.TalentApplication;
import chat.log.TaskHandler;

import com.cydetro.chat.R;
import com.cydetro.chat.model.GroupMember;
import com.cydetro.chat.model.ImageInfo;
import com.cydetro.chat.model.UserProfile;
import com.cydetro.chat.util.AppUtils;
import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;
import com.bradavia.data.ParamMap;

import java.text.DecimalFormat;
import java.util.Date;

/**
 * 成员信息加载监听器
 */
final class MemberInfoLoadListener implements CommandCallback {
    /** 父联系人群组成员活动 */
    final ContactGroupMemberActivity activity;
    /** 成员信息对象 */
    final GroupMemberInfo member;
    /** 成员详细信息 */
    final GroupMember detail;
    /** 群组ID */
    final String groupId;

    /**
     * 构造函数
     * @param content1 联系人群组成员活动实例
     * @param memberInfo 成员信息对象
     * @param memberDetail 成员详细信息
     * @param groupId 成员所在分组名（"Owner"、"Administrator" 或 "Members"）
     */
    MemberInfoLoadListener(ContactGroupMemberActivity content1, GroupMemberInfo memberInfo,
                           GroupMember memberDetail, String groupId) {
        activity = content1;
        member = memberInfo;
        detail = memberDetail;
        this.groupId = groupId;
    }

    /**
     * 处理命令执行结果
     * 用户信息加载成功时填充成员信息
     * @param result 命令执行结果对象
     */
    @Override
    public void onCommandResult(CommandResult result) {
        // The code is a 1-based index into MemberResultCodeSwitchMap; only the slot mapped to 1 is
        // handled, and every other code falls through to default.
        switch (MemberResultCodeSwitchMap.resultMap[result.getCode() - 1]) {
            case 1:
                // 获取用户资料信息
                UserProfile userProfile = (UserProfile) ((ParamMap)(result.getValue())).getAt(0);

                // A null profile skips all field updates, but the redraw below still runs if the
                // activity is loaded.
                if(null != userProfile) {
                    // 设置成员头像URL
                    String avatarUrl = null;
                    ImageInfo avatar = userProfile.getIcon();
                    if(null != avatar) {
                        // Without an icon the member keeps whatever avatar URL it had.
                        avatarUrl = avatar.getThumbnailResourceId();
                        member.setAvatarUrl(avatarUrl);
                    }

                    // 设置成员昵称（优先使用群成员昵称，其次用户资料昵称）
                    if((null == (detail.getNickName())) || ("".equals(detail.getNickName()))) {
                        // When the group nickname is null or empty and the profile name is also
                        // null, the old nickname stays.
                        if(null != userProfile.getName()) {
                            member.setNickName(userProfile.getName());
                        }
                    } else {
                        member.setNickName(detail.getNickName());
                    }

                    // 设置成员性别
                    if(null != (userProfile.getGender())) {
                        Integer gender = userProfile.getGender();
                        member.setGender(gender);
                        // Gender 2 picks the female drawables; any other non-null value gets the
                        // male set, and a null gender leaves gender and all three drawables as
                        // they were.
                        if(gender.intValue() == 2) {
                            // 女性用户
                            member.setGenderBackground(Integer.valueOf(R.drawable.user_gender_bg_female));
                            member.setGenderIcon(Integer.valueOf(R.drawable.girl));
                            member.setDefaultAvatar(Integer.valueOf(R.drawable.default_avatar_girl));
                        } else {
                            // 男性用户（默认）
                            member.setGenderBackground(Integer.valueOf(R.drawable.user_gender_bg_male));
                            member.setGenderIcon(Integer.valueOf(R.drawable.boy));
                            member.setDefaultAvatar(Integer.valueOf(R.drawable.default_avatat_boy));
                        }
                    }

                    // 计算年龄
                    Long birth = userProfile.getBirth();
                    // Age stays 0 when the birth time is unknown.
                    int age = 0;
                    if(null != birth) {
                        Date now = new Date();
                        // Age counts whole 365-day years with no leap-day adjustment: a birth
                        // 7,300 days ago gives 7300 / 365 = 20, while 7,299 days gives 19. A birth
                        // time in the future can give a negative age.
                        Long diffMillis = (Long.valueOf((now.getTime()) - (birth.longValue())));
                        Long diffDays = (Long.valueOf((diffMillis.longValue()) / (60 * 60 * 1000 * 24l)));
                        long ageYears = (diffDays.longValue()) / 365l;
                        age = (int)ageYears;
                    }
                    member.setAge(Integer.valueOf(age));

                    // 计算并设置距离
                    Double longitude = detail.getLongitude();
                    Double latitude = detail.getLatitude();
                    Double distanceMeters = null;
                    // A coordinate of exactly 0 counts as unknown, so a member with either value
                    // null or 0 gets no distance.
                    if((null != longitude) && (longitude.doubleValue() != 0)
                            && (null != latitude) && (latitude.doubleValue() != 0)) {
                        distanceMeters = AppUtils.getDistance(longitude, latitude, activity.latitude, activity.longitude);
                        // 将米转换为公里
                        distanceMeters = Double.valueOf(distanceMeters.doubleValue() / 1000);
                    }
                    String distanceText = null;
                    if(null != distanceMeters) {
                        // 格式化为保留两位小数的字符串
                        DecimalFormat decimalFormat = new DecimalFormat("######0.00");
                        distanceText = decimalFormat.format(distanceMeters).toString();
                        distanceText += "km";
                    }
                    // A null text is stored as well, replacing any earlier distance text.
                    member.setDistance(distanceText);

                    // 设置经度和纬度
                    if(null != longitude) {
                        // Missing coordinates are stored as 0, the same value the distance check
                        // above treats as unknown.
                        member.setLongitude(longitude);
                    } else {
                        member.setLongitude(Double.valueOf(0));
                    }
                    if(null != latitude) {
                        member.setLatitude(latitude);
                    } else {
                        member.setLatitude(Double.valueOf(0));
                    }

                    // 设置位置更新时间
                    Long locationTime = detail.getLocTime();
                    // A location time of null or 0 leaves both the time text and locTime
                    // unchanged.
                    if((null != locationTime) && (locationTime.longValue() != 0)) {
                        String timeText = AppUtils.formatRelativeTime(locationTime);
                        member.setTimeText(timeText);
                        member.setLocTime(locationTime);
                    }

                    // 设置加入时间
                    Long joinTime = detail.getJoinTime();
                    // Null join and last-message times are stored as 0, so sorting on join time or
                    // update time later always has a value to unbox for members filled here.
                    if(null != joinTime) {
                        member.setJoinTime(joinTime);
                    } else {
                        member.setJoinTime(Long.valueOf(0));
                    }

                    // 设置最后消息时间（群成员更新时间）
                    Long lastMessageTime = detail.getLastMessageTime();
                    if(null != lastMessageTime) {
                        member.setUpdateTime(lastMessageTime);
                    } else {
                        member.setUpdateTime(Long.valueOf(0));
                    }
                    // 设置个性签名
                    if(null != (userProfile.getSignature())) {
                        member.setSignature(userProfile.getSignature());
                    }
                    // 设置角色（调用方传入的分组名）和项目类型
                    member.setRole(groupId);
                    // Item type 10 is the value ManageMemberChildClickListener checks before
                    // opening a profile page.
                    member.setItemType(10);
                }

                // 如果活动已加载，发送UI更新消息
                if(activity.loaded) {
                    // Adapter changes must be made on the UI thread, so the redraw is posted
                    // through runOnUiThread instead of being run here.
                    TaskHandler handler = new MemberInfoRefreshHandler(this);
                    TalentApplication.runOnUiThread(handler);
                }

                break;

            default:
                break;
        }
    }
}
