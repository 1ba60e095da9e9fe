/*
 * Fills one member row, the GroupMemberInfo holder, once a profile command completes successfully.
 * The profile arrives as the first entry of the result's ParamMap and supplies the avatar, name,
 * gender, birth date and signature. The GroupMember supplies the group nickname, coordinates and
 * location time. After the holder is filled, the activity's adapter is redrawn on the UI thread
 * through ContactInfoRefreshTask, but only while the activity's dataChanged flag is set.
 */
package com.cydetro.chat.activity.createGroup;

import chat.application.TalentApplication;

import com.cydetro.chat.R;
import com.cydetro.chat.model.GroupMember;
import com.cydetro.chat.model.ImageInfo;
import com.cydetro.chat.model.UserProfile;
import com.cydetro.chat.util.AppUtils;
import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;
import com.bradavia.data.ParamMap;

import java.util.Date;

final class ContactInfoLoadCallback implements CommandCallback {

    final ContactGroupManageMemberActivity activity;
    final GroupMemberInfo viewHolder;
    final GroupMember contact;
    final String groupId;

    ContactInfoLoadCallback(ContactGroupManageMemberActivity activity, GroupMemberInfo viewHolder, GroupMember contact, String groupId) {
        this.activity = activity;
        this.viewHolder = viewHolder;
        this.contact = contact;
        this.groupId = groupId;
    }

    @Override
    public final void onCommandResult(CommandResult result) {
        Long locationTimeMills;
        // ResultTypeSwitchMap maps success to 1, failure to 2 and every other type to 0. Failures
        // and unmapped types therefore fall to the default branch and leave the row untouched.
        switch (ResultTypeSwitchMap.RESULT_TYPES[result.getType() - 1]) {
            case 1:
                UserProfile u = (UserProfile) ((ParamMap) result.getValue()).getAt(0);
                // A null profile skips all filling, but the dataChanged check below still runs.
                if (u != null) {
                    ImageInfo image = u.getIcon();
                    if (image != null) {
                        this.viewHolder.setAvatar(image.getThumbnailResourceId());
                    }
                    String nickName = this.contact.getNickName();
                    // A non-empty group nickname wins. Otherwise the profile name is used, and if
                    // that is also null no nickname is set on the holder.
                    if (nickName == null || nickName.equals("")) {
                        if (!(u.getName() == null)) {
                            this.viewHolder.setNickName(u.getName());
                        }
                    } else {
                        this.viewHolder.setNickName(nickName);
                    }
                    if (u.getGender() != null) {
                        Integer num = u.getGender();
                        this.viewHolder.setGender(num);
                        // Value 2 selects the female background and icon. Any other non-null
                        // gender value, such as 0 or 1, selects the male ones.
                        if (num == 2) {
                            this.viewHolder.setGenderBackground(Integer.valueOf(R.drawable.user_gender_bg_female));
                            this.viewHolder.setGenderIcon(Integer.valueOf(R.drawable.girl));
                        } else {
                            this.viewHolder.setGenderBackground(Integer.valueOf(R.drawable.user_gender_bg_male));
                            this.viewHolder.setGenderIcon(Integer.valueOf(R.drawable.boy));
                        }
                    }
                    Long selectTimeMills = u.getBirth();
                    Integer age = Integer.valueOf(0);
                    if (selectTimeMills != null) {
                        // Whole years come from two integer divisions: elapsed milliseconds by
                        // 86400000 to get days, then days by 365. For example, 10000 days gives
                        // 27. A missing birth date leaves the age at 0.
                        age = Integer.valueOf((int) ((Long.valueOf((new Date().getTime() - selectTimeMills.longValue()) / 86400000).longValue() / 365)));
                    }
                    this.viewHolder.setAge(age);

                    Double longitude = this.contact.getLongitude();
                    Double latitude = this.contact.getLatitude();
                    String distance = null;
                    // A coordinate of exactly 0.0 is treated like a missing one, so no distance is
                    // computed for it.
                    if (!(longitude == null || longitude.doubleValue() == 0.0 || latitude == null || latitude.doubleValue() == 0.0)) {
                        // Dividing by 1000 gives the figure shown in km. For example, a
                        // getDistance value of 2500 becomes 2.5 and the text "2.5km".
                        Double distanceDouble = Double.valueOf(AppUtils.getDistance(longitude, latitude, this.activity.latitude, this.activity.longitude) / 1000.0d);
                        // A getDistance result of -1 divides to -0.001 and is dropped here, so
                        // distance stays null.
                        if (!(distanceDouble.doubleValue() == -0.001d)) {
                            distance = distanceDouble + "km";
                        }
                    }
                    this.viewHolder.setDistance(distance);
                    // The raw coordinates are stored even when one of them is 0.0 and no distance
                    // text was made.
                    if (longitude != null) {
                        this.viewHolder.setLongitude(longitude);
                    }
                    if (latitude != null) {
                        this.viewHolder.setLatitude(latitude);
                    }
                    locationTimeMills = this.contact.getLocTime();
                    // A location time of 0 counts as absent, so neither the relative text nor the
                    // raw time is set.
                    if (!(locationTimeMills == null || locationTimeMills.longValue() == 0)) {
                        String str = AppUtils.formatRelativeTime(locationTimeMills);
                        this.viewHolder.setLocationTimeText(str);
                        this.viewHolder.setLocationTime(locationTimeMills);
                    }
                    if (!(u.getSignature() == null)) {
                        this.viewHolder.setSignature(u.getSignature());
                    }
                    this.viewHolder.setGroupId(this.groupId);
                    this.viewHolder.setType(10);
                }
                // When dataChanged is false, the filled holder is not redrawn from here.
                if (this.activity.dataChanged) {
                    TalentApplication.runOnUiThread(new ContactInfoRefreshTask(this));
                    return;
                }
                return;
            default:
                return;
        }
    }
}
