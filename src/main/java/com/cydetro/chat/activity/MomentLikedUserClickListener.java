/*
 * Handles taps in the liked-user list. An item tap opens the person's profile for a result,
 * passing the id and the user's JSON. A follow tap logs an analytics event with the distance to
 * that user. Then, if currentUserFlag is set, it sends an async follow command carrying the
 * target's location; otherwise it shows a login prompt. Follow results go to
 * MomentLikedUserFollowListener.
 */
package com.cydetro.chat.activity;

import android.content.Intent;

import com.cydetro.chat.ActivityTracker;
import com.cydetro.chat.adapter.LikedUserActionListener;
import com.cydetro.chat.model.LocationInfo;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.util.FlurryEvents;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;
import com.bradavia.data.ParamMap;

import java.text.DecimalFormat;

class MomentLikedUserClickListener implements LikedUserActionListener {

    final MomentLikedUserActivity activity;

    MomentLikedUserClickListener(MomentLikedUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClicked(LocationInfo userInfo) {
        activity.userManager.getFollowings();
        Intent intent = new Intent(activity, PeopleProfileActivity.class);

        String userId = userInfo.getId();
        intent.putExtra("user_id", userId);

        if (userInfo != null) {
            String userInfoJson = userInfo.toJson().toString();
            intent.putExtra("user_info_json", userInfoJson);
        }
        // The profile screen is started through ActivityTracker with request code 0.
        ActivityTracker.getInstance().startTrackedActivityForResult(activity, intent, 0);
    }

    @Override
    public void onFollowClicked(LocationInfo userInfo) {
        // The distance stays null, and is logged as null, unless the coordinates of both the
        // current user and the target are known.
        String distance = null;
        Double longitude = userInfo.getLongitude();
        Double latitude = userInfo.getLatitude();
        Double userLongitude = activity.userManager.getLongitude();
        Double userLatitude = activity.userManager.getLatitude();
        if (longitude != null && latitude != null && userLongitude != null && userLatitude != null) {
            // The result of getDistance is divided by 1000 and then formatted with two decimals,
            // so 2345.6 becomes 2.35km.
            double distanceKm = AppUtils.getDistance(
                    userLongitude,
                    userLatitude,
                    longitude,
                    latitude) / 1000.0;
            if (distanceKm != -0.001) {
                DecimalFormat df = new DecimalFormat("######0.00");
                distance = df.format(distanceKm) + "km";
            }
        }
        FlurryEvents.logFollowUser("param_public_from_LikeList", distance, userInfo);

        if (activity.currentUserFlag) {
            // follow
            Long locTimeLong = userInfo.getLocTime();
            Double longitudeDouble = userInfo.getLongitude();
            Double latitudeDouble = userInfo.getLatitude();

            // The extras carry the target's coordinates and location time exactly as read, and any
            // of them may be null.
            ParamMap extras = new ParamMap();
            extras.put("longitude", longitudeDouble);
            extras.put("latitude", latitudeDouble);
            extras.put("locTimeLong", locTimeLong);

            String userId = userInfo.getId();

            Command command = new Command("IContactModule",
                    "follow", userId, extras);
            MomentLikedUserFollowListener listener = new MomentLikedUserFollowListener(activity);
            command.addCallback(listener);
            CommandCenter.getInstance().executeAsync(command);
        } else {
            AppUtils.showLoginToast(activity, activity.likeListRootLayout, null);
        }
    }
}
